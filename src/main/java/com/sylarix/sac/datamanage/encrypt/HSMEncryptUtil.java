/*
 * Encrypts and decrypts UTF-8 text through a hardware security module client built from a host,
 * port, key and check value. Call connect before encrypt or decrypt. Encrypt zero-pads the bytes
 * to a multiple of 32, sends them to the ECB routine with mode 2 and returns MIME Base64. Decrypt
 * Base64-decodes, uses mode 1 and strips trailing NUL characters.
 */
package com.sylarix.sac.datamanage.encrypt;

import java.io.ByteArrayOutputStream;

import java.util.Base64;

public class HSMEncryptUtil {
	String ip=null;
	Integer port=null;
	String key=null;
	String checkValue=null;
	UnionHsmAPI api=null;
	public HSMEncryptUtil(String ip,int port,String key,String checkValue){
		this.ip=ip;
		this.port=port;
		this.key=key;
		this.checkValue=checkValue;
		api = new UnionHsmAPI(ip,port);
	}
	/**
	 * 连接加密机服务器
	 * @throws Exception
	 */
	public void connect() throws Exception {
		api.UnionConnect();
	}
	/**
	 * 关闭与加密机服务器的连接
	 * @throws Exception
	 */
	public void disconnect() throws Exception {
		api.UnionDisconnect();
	}
	/**
	 * 加密函数
	 * @param data 待加密字符串（以UTF-8编码）
	 * @return 加密完成的Base64返回字符串
	 * @throws Exception
	 */
	public String encrypt(String data) throws Exception {
		//数据长度补零至32的倍数
		byte[] byteData=data.getBytes("UTF-8");
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		bout.write(byteData);
		// For example, 40 bytes leave remainder 8, so 24 zero bytes are added to reach 64. A
		// length already divisible by 32, including zero, gets no padding.
		int len=byteData.length%32;
		if(len>0) {
			byte[] tmp = new byte[32-len];
			bout.write(tmp);
		}
		byteData=bout.toByteArray();
		byte[] rs = api.UnionEncryptDataByECB(key, checkValue, 2, byteData.length, byteData);
		//字节数组转Base64字符串
		String base64Str = Base64.getMimeEncoder().encodeToString(rs);
		return base64Str;
	}
	/**
	 * Base64密文进行解密
	 * @param data 待解密Base64密文
	 * @return 解密后明文
	 * @throws Exception
	 */
	public String decrypt(String data) throws Exception {
		//数据Base64转字节数组
		byte[] decodeBytes = Base64.getMimeDecoder().decode(data);
		//调用加密机API解密
		byte[] rs = api.UnionEncryptDataByECB(key, checkValue, 1, decodeBytes.length, decodeBytes);
		//明文转字符串
		String newStr = new String(rs, "UTF-8");
		//去除解密后因为凑够32倍数增加的空字符
		return newStr.replaceAll("\0+\\z", "");
	}
	
	/**
	 * Takes host, port, key and check value from the arguments and round-trips a sample string.
	 */
	public static void main(String[] args) throws Exception{
		HSMEncryptUtil encryptUtil = new HSMEncryptUtil(args[0], Integer.parseInt(args[1]), args[2], args[3]);
		encryptUtil.connect();
		String str="中国12313412431fasdfasdfaa中国";
		String encStr=encryptUtil.encrypt(str);
		System.out.println(encStr);
		String newStr=encryptUtil.decrypt(encStr);
		System.out.println(newStr);
	}
}
