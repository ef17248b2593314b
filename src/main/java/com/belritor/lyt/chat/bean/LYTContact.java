/*
 * Contact identified by a username, with an optional nickname. Only the username is written to a
 * parcel, so the nick is lost in a round trip and getNickname then falls back to the username.
 */
package com.belritor.lyt.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LYTContact implements Parcelable{

	
	protected String username;
	protected String nick;
	
	/**
	 * Leaves both username and nick null, for subclasses that set the fields themselves.
	 */
	protected LYTContact() {}
	
	/**
	 * Reads the single string that writeToParcel writes.
	 */
	private LYTContact(Parcel in) {
		String username = in.readString();
		this.username = username;
	}

	public LYTContact(String username) {
		this.username = username;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getNick(){
	    return getNickname();
	}
	/**
	 * Returns nick when it is set, or else the username. getNick and setNick are aliases of this
	 * pair and share the same field.
	 */
	public String getNickname() {
        return nick == null ? getUsername() : nick;
    }
	
	
	public String getUsername() {
		return username;
	}

	public void setNick(String nick){
	    this.nick = nick;
	}
	
	public void setNickname(String nick) {
        this.nick = nick;
    }

	@Override
	public String toString() {
		return "<contact , username:" + this.username + ">";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
	}
	
	public static final Parcelable.Creator<LYTContact> CREATOR = new Parcelable.Creator<LYTContact>() {  
	    @Override  
	    public final LYTContact createFromParcel(Parcel source) {  
	        return new LYTContact(source);  
	    }  
  
	    @Override  
	    public final LYTContact[] newArray(int size) {  
	        return new LYTContact[size];  
	    }  
	}; 

}
