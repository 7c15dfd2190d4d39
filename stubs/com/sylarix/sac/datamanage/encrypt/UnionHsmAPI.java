// 加密机Java API及加密机本身的替身（stand-in）：不打开任何连接，以十六进制AES密钥和校验值在本机做AES/ECB/NoPadding加解密
package com.sylarix.sac.datamanage.encrypt;

import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UnionHsmAPI {
	String ip=null;
	int port=0;
	boolean connected=false;
	public UnionHsmAPI(String ip,int port){
		this.ip=ip;
		this.port=port;
	}
	public void UnionConnect() throws Exception {
		connected=true;
	}
	public void UnionDisconnect() throws Exception {
		connected=false;
	}
	/**
	 * ECB加解密
	 * @param flag 2加密，1解密
	 */
	public byte[] UnionEncryptDataByECB(String key,String checkValue,int flag,int len,byte[] data) throws Exception {
		if(!connected) {
			throw new Exception("未连接加密机 "+ip+":"+port);
		}
		SecretKeySpec keySpec = new SecretKeySpec(HexFormat.of().parseHex(key), "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		String kcv=HexFormat.of().formatHex(cipher.doFinal(new byte[16]), 0, 8);
		if(!kcv.equalsIgnoreCase(checkValue)) {
			throw new Exception("密钥校验值不符: "+checkValue);
		}
		cipher.init(flag==2?Cipher.ENCRYPT_MODE:Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(data, 0, len);
	}
}
