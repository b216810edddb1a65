/*
 * Holds one sample exam: its three part texts, the topic id for each part, a band score, and done
 * and pin flags. The flags can be changed here, but ExamList only writes them to the database when
 * asked.
 */
package com.WelveRen.app.speaking.model;

public class Exam {
	private int mId;
	private String part1;
	private String part2;
	private String part3;
	private int topic1;
	private int topic2;
	private int topic3;
	private double band;
	private boolean mDone;
	private boolean mPin;

	/**
	 * Done and pin arrive as ints, and any nonzero value counts as true, so both 1 and 2 set the
	 * flag.
	 */
	public Exam(int id, String part1, String part2, String part3, int topic1, int topic2, int topic3, double band, int done, int pin) {
		mId = id;
		this.part1 = part1;
		this.part2 = part2;
		this.part3 = part3;
		this.topic1 = topic1;
		this.topic2 = topic2;
		this.topic3 = topic3;
		this.band = band;

		mDone = done != 0;
		mPin = pin != 0;
	}


	public double getBand() {
		return band;
	}

	public int getId() {
		return mId;
	}

	public String getPart1() {
		return part1;
	}

	public String getPart2() {
		return part2;
	}

	public String getPart3() {
		return part3;
	}

	public int getTopic1() {
		return topic1;
	}

	public int getTopic2() {
		return topic2;
	}

	public int getTopic3() {
		return topic3;
	}

	public boolean isDone() {
		return mDone;
	}

	public boolean isPin() {
		return mPin;
	}

	/**
	 * Changes only the in-memory flag. Pass the exam to ExamList.updateExamDone to store the
	 * change.
	 */
	public void setDone(boolean mDone) {
		this.mDone = mDone;
	}

	public void setPin(boolean mPin) {
		this.mPin = mPin;
	}
}
