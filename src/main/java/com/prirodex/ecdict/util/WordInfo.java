package com.prirodex.ecdict.util;

/**
 * One entry found by DictionaryActivity.lookupWord: an English word with its phonetic,
 * explanation and example, or a Chinese word with its description.
 */
public class WordInfo {
	private String word;
	private boolean english;
	private String phonetic;
	private String explanation;
	private String example;
	private String description;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public boolean isEnglish() {
		return english;
	}

	public void setEnglish(boolean english) {
		this.english = english;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	public String getExplanation() {
		return explanation;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}

	public String getExample() {
		return example;
	}

	public void setExample(String example) {
		this.example = example;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
