/*
 * Pairs a key string with a display value; toString returns only the value, so anywhere the object
 * is turned into text the key is left out.
 */
package com.bralaren.entity;

/**
 * 键值对
 */
public class KeyValue {
	public KeyValue() {
		this.Key = "";
		this.Value = "";
	}

	public KeyValue(String key, String value) {
		this.Key = key;
		this.Value = value;
	}

	private String Key = "";

	private String Value = "";

	@Override
	public String toString() {
		return this.Value;
	}

	public String getKey() {
		return Key;
	}

	public void setKey(String key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

}
