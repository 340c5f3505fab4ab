package com.prirodex.ecdict.util;

import java.nio.charset.StandardCharsets;

/**
 * Codec of the English fields in the ecdict database of assets.zip: each byte is XORed with the
 * headword's UTF-8 bytes, repeated. tools/make_assets_zip.py encodes with the same rule.
 */
public class BlobCodec {

	public static byte[] decode(byte[] blob, String headword) {
		byte[] key = headword.getBytes(StandardCharsets.UTF_8);
		byte[] plain = new byte[blob.length];
		for (int i = 0; i < blob.length; i++) {
			plain[i] = (byte) (blob[i] ^ key[i % key.length]);
		}
		return plain;
	}
}
