package image.loading.core.request.transition;

/**
 * Stand-in for the image loader's transition, which cannot be had here; this loader shows no
 * transition and hands none.
 */
public interface ResourceTransition {
}
