/*
 * Abstract file message body. It wraps an LYTZ file body, either chosen by a type code or passed
 * in ready-made, and reads and writes the display name and local path through casts.
 */
package com.belritor.lyt.chat.bean;

public abstract class LYTFileMessageBody extends LYTMessageBody {
	private String localUrl;

	public LYTFileMessageBody(String localUrl, int type) {

		// Code 1 gives an image body, 4 a voice body and 5 a normal file body. Any other code
		// leaves lytObject null, and the accessors below then dereference null.
		switch (type) {
		case 1:
			lytObject = new LYTZImageMessageBody(localUrl);
			break;
		case 4:
			lytObject = new LYTZVoiceMessageBody(localUrl);
			break;
		case 5:
			lytObject = new LYTZNormalFileMessageBody(localUrl);
			break;

		default:
			break;
		}
	}

	public LYTFileMessageBody(LYTZFileMessageBody lytZFileMessageBody) {
		lytObject = lytZFileMessageBody;
	}

	public LYTFileMessageBody(String localUrl) {
		lytObject = new LYTZFileMessageBody(localUrl);
	}

	public String getFileName() {
		return ((LYTZFileMessageBody) lytObject).getDisplayName();
	}

	public void setFileName(String fileName) {
		((LYTZFileMessageBody) lytObject).setDisplayName(fileName);
	}

	public String getLocalUrl() {
		return ((LYTZFileMessageBody) lytObject).getLocalUrl();
	}

	public void setLocalUrl(String localUrl) {
		((LYTZFileMessageBody) lytObject).setLocalPath(localUrl);
	}

}
