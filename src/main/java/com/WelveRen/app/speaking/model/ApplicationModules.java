/*
 * Lists the app's feature modules, each with a numeric code, a display name, a description and a
 * drawable. The code is what the list classes pass as the record type when they store done and pin
 * marks, and what valueOf(int) maps back to a constant. features() picks the subset and order of
 * modules offered as features.
 */
package com.WelveRen.app.speaking.model;

import com.WelveRen.app.R;

import java.util.ArrayList;

public enum ApplicationModules {

	/**
	 * Values 1 to 3 equal the speaking part numbers, which QuestionList passes as the record type
	 * for done and pin marks.
	 */
	INTRODUCTION(1), LONG_TURN(2), DISCUSSION(3), LESSON(4), VOCABULARY(5), SELF_PRACTICE(6), EXAM(7),
	DONE(8), PIN(9), QUESTIONS(10), FAQ(11), LINKS(12), CATEGORY(13), PARTNERS(14);
	private final String name;
	private final String desc;
	private final int value;
	private final int image;

	/**
	 * Uses the value to pick the name, drawable and description, so two constants with the same
	 * value would get the same text and icon.
	 */
	private ApplicationModules(int value) {
		this.value = value;
		// enum constants cannot be referenced from the constructor, so match on the raw values
		switch (value) {
			case 5:
				this.name = "Vocabulary";
				this.image = R.drawable.ic_dictionary_grey600_36dp;
				this.desc = "Speaking vocabularies with examples";
				break;
			case 6:
				this.name = "Self Practice";
				this.image = R.drawable.ic_microphone_grey600_36dp;
				this.desc = "Practice Practice Practice ...";
				break;
			case 7:
				this.name = "Test Samples";
				this.image = R.drawable.ic_chair_school_grey600_36dp;
				this.desc = "...";
				break;
			case 4:
				this.name = "Lesson, Tips";
				this.image = R.drawable.ic_folder_grey600_36dp;
				this.desc = "Develop your speaking techniques for IELTS";
				break;
			case 13:
				this.name = "Topics";
				this.image = R.drawable.ic_view_dashboard_grey600_36dp;
				this.desc = "Categories by topic";
				break;
			case 1:
				this.name = "Part 1 Questions and Answers";
				this.image = R.drawable.ic_voice_grey600_36dp;
				this.desc = "Introduction";
				break;
			case 2:
				this.name = "Part 2 Questions and Answers";
				this.image = R.drawable.ic_voice_grey600_36dp;
				this.desc = "Long Turn";
				break;
			case 3:
				this.name = "Part 3 Questions and Answers";
				this.image = R.drawable.ic_voice_grey600_36dp;
				this.desc = "Discussion";
				break;
			case 8:
				this.name = "Done";
				this.image = R.drawable.ic_check_all_grey600_36dp;
				this.desc = "";
				break;
			case 9:
				this.name = "Pin";
				this.image = R.drawable.ic_pin_grey600_36dp;
				this.desc = "";
				break;
			case 11:
				this.name = "FAQ";
				this.image = R.drawable.ic_comment_question_outline_grey600_36dp;
				this.desc = "Find your answers to common questions about the IELTS Speaking";
				break;
			case 12:
				this.name = "Link";
				this.image = R.drawable.ic_link_variant_grey600_36dp;
				this.desc = "Find useful links about the IELTS Speaking";
				break;
			case 14:
				this.name = "Find Partner";
				this.image = R.drawable.ic_account_multiple_grey600_36dp;
				this.desc = "Find partner to practice ";
				break;
			// Of the declared constants, only QUESTIONS (10) has no case and lands here, with an
			// empty name and description and the folder icon.
			default:
				this.name = "";
				this.image = R.drawable.ic_folder_grey600_36dp;
				this.desc = "";
				break;
		}
	}

	/**
	 * Builds a new list on each call, so callers may change it. It holds eight modules in this
	 * order: CATEGORY, EXAM, the three parts, SELF_PRACTICE, LESSON, VOCABULARY. DONE, PIN,
	 * QUESTIONS, FAQ, LINKS and PARTNERS are left out.
	 */
	public static ArrayList<ApplicationModules> features() {
		ArrayList<ApplicationModules> modules = new ArrayList<>();
		modules.add(CATEGORY);

		modules.add(EXAM);

		modules.add(INTRODUCTION);
		modules.add(LONG_TURN);
		modules.add(DISCUSSION);

		modules.add(SELF_PRACTICE);

		modules.add(LESSON);
		modules.add(VOCABULARY);

		return modules;
	}

	/**
	 * Overloads the enum's built-in valueOf(String) by scanning values() for a matching code. For
	 * example, valueOf(7) gives EXAM, while valueOf(15) or valueOf(0) finds no match and returns
	 * null.
	 */
	public static ApplicationModules valueOf(int value) {
		ApplicationModules[] applicationModules = ApplicationModules.values();
		for (ApplicationModules applicationModule : applicationModules) {
			if (applicationModule.getValue() == value) {
				return applicationModule;
			}
		}
		return null;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Holds a drawable resource id, not an image object.
	 */
	public int getImage() {
		return image;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
}
