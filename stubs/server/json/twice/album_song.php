{"album_song": [
  {"id_song_album": "1", "id_song": "SONG1", "id_album": "ALBUM1", "track": "1"},
  {"id_song_album": "2", "id_song": "SONG2", "id_album": "ALBUM1", "track": "2"},
  {"id_song_album": "3", "id_song": "SONG3", "id_album": "ALBUM2", "track": "1"}
]}
