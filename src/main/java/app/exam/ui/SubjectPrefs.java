/*
 * Keeps colour constants for the views and stores each type's wrong-question ids as one string in
 * the application's shared preferences. The key is the prefix followed by the type number.
 */
package app.exam.ui;

import cn.galvelor.app.BaseMainApplication;

/**
 * Colours of the question views, and the saved ids of the wrong questions of each type.
 */
public class SubjectPrefs {
    public static final int COLOR_RIGHT = 0xFF2E7D32;
    public static final int COLOR_QUESTION = 0xFF333333;
    public static final int COLOR_WRONG = 0xFFD32F2F;

    public static final String WRONG_ANSWER_KEY = "WrongAnswer_";

    /**
     * For example, type 3 reads key "WrongAnswer_3". A type never saved returns the empty string.
     */
    public static String getSavedAnswer(int type) {
        return BaseMainApplication.getInstance().getPrefs().getString(WRONG_ANSWER_KEY + type, "");
    }

    public static void saveWrongAnswer(int type, String ids) {
        // apply writes to disk asynchronously, but getSavedAnswer sees the new value at once.
        BaseMainApplication.getInstance().getPrefs().edit().putString(WRONG_ANSWER_KEY + type, ids).apply();
    }
}
