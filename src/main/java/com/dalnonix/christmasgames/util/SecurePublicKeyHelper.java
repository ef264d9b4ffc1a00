/*
 * Joins three string fragments, one from ThirdPartSecureHelper, into a key whose ASCII letter case
 * is swapped once per instance at construction; returnSecurekey returns that swapped text.
 */
package com.dalnonix.christmasgames.util;

public class SecurePublicKeyHelper {

	private String keySecure = returnFirstPart() + returnSecondPart() + ThirdPartSecureHelper.returnThirdPart();
	/**
	 * Initialized before the constructor body runs, so the swap loop sees the joined bytes;
	 * getBytes uses the platform default charset.
	 */
	private byte[] bytesS = keySecure.getBytes();

	public SecurePublicKeyHelper() {
		// Swap the case of every ASCII letter in the stored key
    	for (int i=0; i<bytesS.length; i++){
			if(bytesS[i]>='A' && bytesS[i]<='Z'){
				bytesS[i] = (byte) (bytesS[i] - 'A' + 'a');
			}else if(bytesS[i]>='a' && bytesS[i]<='z'){
				bytesS[i] = (byte) (bytesS[i] - 'a' + 'A');
			}
		}
	}

	public String returnSecurekey(){
		return new String(bytesS);
	}

	public String returnFirstPart(){
    	return "miibiJanbGKQHKIg9W0baqefaaocaq8amiibcGkcaqeaTSfTMNNM/RZx6PI/a05rB+yTOXdjyu3dSmP3Q3eHRY0S5sNUuxzqPSl0fRYe8annDQTXE7J8Hs7TMbnkBE1AyNNCJCwP8TC8WcmCJj4+PJxGqM2KzVXzJgrsSUL1TM76qh4n+x8pBhPH792Ege+";
	}

	public String returnSecondPart(){
		return "EAYXEWyOlYBvfdppdyXE16m0IP/YksWg3tws/4LERZMy+1Pk7aAPXBP93GhGgVSiNGD8jOpch/O8mCiN5a1q8gLFdLu4vvz5Cgz+6sGxf1TgzDfUuWLm/csWSTYsIsvK0";
	}

}
