package app.tracking;
