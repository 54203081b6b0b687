{"more": [
  {"id_app": "APP1", "name_app": "Lyrics Quiz", "link": "https://apps.example/lyrics-quiz",
   "icon_app": "https://lyrics-data.example/img/app_1.png"}
]}
