/*
 * Encrypts two strings with HSMEncryptUtil and checks that each ciphertext differs from the input,
 * decodes to whole 32-byte blocks, and decrypts back to the input.
 */
package com.sylarix.sac.datamanage.encrypt;

import static org.junit.Assert.*;

import java.util.Base64;

import org.junit.Test;

public class HSMEncryptUtilTest {
	@Test
	public void encryptDecryptRoundTrip() throws Exception {
		HSMEncryptUtil util = new HSMEncryptUtil("127.0.0.1", 0, "00112233445566778899AABBCCDDEEFF", "FDE4FBAE4A09E020");
		util.connect();
		//34字节需补零，32字节不补
		for(String str : new String[]{"中国12313412431fasdfasdfaa中国", "0123456789abcdef0123456789abcdef"}) {
			String enc=util.encrypt(str);
			assertNotEquals(str, enc);
			// The MIME decoder skips line breaks, so Base64 output that is wrapped across lines
			// still decodes.
			assertEquals(0, Base64.getMimeDecoder().decode(enc).length%32);
			assertEquals(str, util.decrypt(enc));
		}
		util.disconnect();
	}
}
