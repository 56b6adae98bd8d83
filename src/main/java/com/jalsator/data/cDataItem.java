/*
 * Holds one record's text fields and builds its poster and preview image URLs from them.
 */
package com.jalsator.data;

public class cDataItem {

	private static final String TAG = "cDataItem";

	private String id, videoid, name, filename, imdb;
	private final String server = "http://ciex.example/image.php?image=";

	//Public data class constructor
	public cDataItem(String... args) {
		//id, videoid, title, filename, imdb_final
		this.id = args[0];
		// At least five arguments are needed; with fewer, these indexed reads throw
		// ArrayIndexOutOfBoundsException.
		this.videoid = args[1];
		this.name = args[2];
		this.filename = args[3];
		this.imdb = args[4];
	}

	public String getId() {
		return id;
	}

	public String getVideoId() {
		return videoid;
	}

	public String getTitle() {
		return name;
	}

	public String getPosterFilename() {
		return filename;
	}

	public String getPosterUrl() {
		// The poster path joins the server prefix, "/clip/", the id and the filename, e.g. id 7
		// and a.jpg end in "/clip/7/a.jpg".
		return server + "/clip/" + id + "/" + filename;
	}

	public String getPreviewUrl() {
		// The preview URL depends only on videoid.
		return "http://img.youtube.com/vi/" + videoid + "/1.jpg";
	}

	public String getImdb() {
		return imdb;
	}


	@Override
	public String toString() {
		return "[id : " + id + "] [title : " + name + "] [filename : " + filename + "] [imdb : " + imdb + "]";
	}

}
