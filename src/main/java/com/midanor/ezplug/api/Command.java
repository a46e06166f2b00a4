/*
 * Builds the UDP packets exchanged with the device as byte arrays. The string constructor prepares
 * a setup packet carrying the network name, password, server domain and port, and the int
 * constructor prepares a short reply packet carrying one result value. Both fill the shared header
 * fields and compute the total length. The matching serializer, toByte for the first and toByte1
 * for the second, joins the fields in wire order.
 */
package com.midanor.ezplug.api;

import java.io.UnsupportedEncodingException;

/**
 * All UDP packet function for device
 */
public class Command {
	private byte[] head = ByteConversion.hex2Byte("EEEE");
	private byte version = ByteConversion.hex2Byte("00")[0];
	private byte length;
	private byte[] sn = ByteConversion.hex2Byte("0000");
	private byte[] checksum = ByteConversion.hex2Byte("00000000");
	private byte[] encoding;
	
	private byte[] results;
	
	private byte[] ssid;
	private byte ssidLength;
	private byte[] password;
	private byte passwordLength;
	private byte[] domainName;
	private byte dnLength;
	private byte[] port;
	
	public Command(String ssid, String password, String domainName, int port) throws UnsupportedEncodingException {
		this.encoding = ByteConversion.hex2Byte("00");
		this.ssid = ByteConversion.ascii2Byte(ssid);
		this.ssidLength = ByteConversion.int2Byte(this.ssid.length);
		this.password = ByteConversion.ascii2Byte(password);
		this.passwordLength = ByteConversion.int2Byte(this.password.length);
		this.domainName = ByteConversion.ascii2Byte(domainName);
		this.dnLength = ByteConversion.int2Byte(this.domainName.length);
		this.port = ByteConversion.port2Byte(port);
		
		// The length counts the whole packet, header included: head, the version and length bytes,
		// sn, checksum and encoding, then each string after its one-byte length, then the port.
		// For example, a 4-byte SSID, an 8-byte password and a 10-byte domain add 3 + 22 bytes
		// plus the port bytes to the header.
		int l = head.length + 1 + 1 + sn.length + checksum.length + this.encoding.length 
				+ 1 + this.ssid.length + 1 + this.password.length + 1 + this.domainName.length
				+ this.port.length;
		this.length = ByteConversion.int2Byte(l);
	}
	public Command(int results) throws UnsupportedEncodingException {
		this.encoding = ByteConversion.hex2Byte("02");
		this.results = ByteConversion.port2Byte(results);
		// Same header count as the setup packet, followed only by the result bytes.
		int l = head.length + 1 + 1 + sn.length + checksum.length + this.encoding.length 
				+ this.results.length;
		this.length = ByteConversion.int2Byte(l);
	}
	
	/**
	 * Call only on an object built with the int constructor, because the string constructor leaves
	 * results null and appendByteArray reads its length.
	 */
	public byte[] toByte1(){
		byte[] result = this.head;              
		result = appendByte(result, this.version);      
		result = appendByte(result, this.length);       
		result = appendByteArray(result, this.sn);          
		result = appendByteArray(result, this.checksum);    
		result = appendByteArray(result, this.encoding);  
		
		result = appendByteArray(result, this.results);    

		return result;
	}
	public byte[] toByte(){
		// Starting from the head field is fine because both append helpers copy into new arrays
		// and never change their input.
		byte[] result = this.head;				        
		result = appendByte(result, this.version);		
		result = appendByte(result, this.length);	   	
		result = appendByteArray(result, this.sn);			    
		result = appendByteArray(result, this.checksum);	    
		result = appendByteArray(result, this.encoding);  

		result = appendByte(result, this.ssidLength);	   
		result = appendByteArray(result, this.ssid);		  
		result = appendByte(result, this.passwordLength);    
		result = appendByteArray(result, this.password);	  
		result = appendByte(result, this.dnLength);	      
		result = appendByteArray(result, this.domainName);  
		result = appendByteArray(result, this.port);	      

		return result;
	}
	
	private byte[] appendByteArray(byte[] array, byte[] app) {
		byte rsl[] = new byte[array.length+app.length];
	    int i=0;
	    while (i<array.length) {
	      rsl[i] = array[i];
	      i++;
	    }
	    while (i<rsl.length) {
	      rsl[i] = app[i - array.length];
	      i++;
	    }
		return rsl;
	}
	private byte[] appendByte(byte[] array, byte app) {
		byte rsl[] = new byte[array.length + 1];
	    for (int i = 0; i < array.length; i++) {
	      rsl[i] = array[i];
	    }
	    rsl[rsl.length - 1] = app;
		return rsl;
	}
}
