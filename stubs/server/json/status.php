{"status": [
  {"id_status": "S001", "name_status": "Title track"},
  {"id_status": "S002", "name_status": "B-side"}
]}
