{"song": [
  {"id_song": "SONG1", "name_song": "Morning Light", "id_version": "1", "id_status": "S001",
   "hangeul": "아침 햇살이 비치면\n나는 너를 생각해\n\n함께 걸어가자",
   "romanization": "achim haessari bichimyeon\nnaneun neoreul saenggakhae\n\nhamkke georeogaja",
   "english": "When the morning sun shines\nI think of you\n\nLet's walk together",
   "popular_song": "1"},
  {"id_song": "SONG2", "name_song": "Blue Umbrella", "id_version": "1", "id_status": "S002",
   "hangeul": "비가 오는 날에\n파란 우산 아래서\n우리 웃었지",
   "romanization": "biga oneun nare\nparan usan araeseo\nuri useotji",
   "english": "On a rainy day\nUnder a blue umbrella\nWe laughed",
   "popular_song": "0"},
  {"id_song": "SONG3", "name_song": "Paper Stars", "id_version": "2", "id_status": "S002",
   "hangeul": "종이별을 접어서\n하늘에 띄울게",
   "romanization": "jongibyeoreul jeobeoseo\nhaneure ttiulge",
   "english": "I fold paper stars\nAnd let them float in the sky",
   "popular_song": "0"}
]}
