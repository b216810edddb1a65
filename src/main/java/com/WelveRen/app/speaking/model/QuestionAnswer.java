/*
 * Holds one speaking question: its part number, topic id, question, idea and answer texts, plus
 * done and pin flags that QuestionList stores.
 */
package com.WelveRen.app.speaking.model;

public class QuestionAnswer {
	int questionId;
	int partNumber;
	int topicIdValue;
	String answerText;
	String questionText;
	String ideaText;
	private boolean mDone;
	private boolean mPin;

	/**
	 * Null texts become empty strings, so the trimming getters below never meet null. Any nonzero
	 * done or pin value counts as true.
	 */
	public QuestionAnswer(int questionId, int partNumber, int topicIdValue, String answerText, String questionText, String ideaText, int done, int pin) {
		this.questionId = questionId;
		this.partNumber = partNumber;
		this.topicIdValue = topicIdValue;
		this.answerText = answerText == null ? "" : answerText;
		this.questionText = questionText == null ? "" : questionText;
		this.ideaText = ideaText == null ? "" : ideaText;
		mDone = done != 0;
		mPin = pin != 0;
	}

	/**
	 * Trims on each call and leaves the stored text as it was, so "  Yes " is returned as "Yes".
	 */
	public String getAnswer() {
		return answerText.trim();
	}

	public int getId() {
		return questionId;
	}

	public String getIdea() {
		return ideaText.trim();
	}

	public int getPart() {
		return partNumber;
	}

	public String getQuestion() {
		return questionText.trim();
	}

	public int getTopicId() {
		return topicIdValue;
	}

	public boolean isDone() {
		return mDone;
	}

	public boolean isPin() {
		return mPin;
	}

	public void setDone(boolean done) {
		this.mDone = done;
	}

	public void setPin(boolean pin) {
		this.mPin = pin;
	}
}
