{"album": [
  {"id_album": "ALBUM1", "name_album": "First Light", "id_version": "1", "release_date": "2025-03-01",
   "photo": "https://lyrics-data.example/img/album_1.png", "popular_album": "1"},
  {"id_album": "ALBUM2", "name_album": "Paper Stars", "id_version": "2", "release_date": "2025-09-15",
   "photo": "https://lyrics-data.example/img/album_2.png", "popular_album": "0"}
]}
