/*
 * Supplies the final fragment that SecurePublicKeyHelper appends after its own two parts.
 */
package com.dalnonix.christmasgames.util;

public class ThirdPartSecureHelper {

	public static String returnThirdPart(){
		return "Mi5GqMlc6CT0I3DjBhIlZgSlC/wk0/k9TsirW8u1UemVMmCI+ObXhQuvb7SMz7TX2qidaqab";
	}

}
