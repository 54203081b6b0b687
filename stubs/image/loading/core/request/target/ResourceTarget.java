package image.loading.core.request.target;

import image.loading.core.request.transition.ResourceTransition;

/**
 * Stand-in for the image loader's target, which cannot be had here: it receives the loaded
 * resource, or is told that it failed, on the main thread.
 */
public abstract class ResourceTarget<T> {

    public abstract void onResourceReady(Object resource, ResourceTransition transition);

    /** Called on the main thread instead when the resource cannot be loaded. */
    public void onLoadFailed() {
    }
}
