/*
 * Plain holder for a current-affairs question: the question, answers and options are each one
 * String, stored and returned unchanged with no parsing or validation.
 */
package com.norvotix.millionaire.model;

public class CurrentAffairsQueModel {
    String Questions;
    String Answers;
    String Options;

    public String getQuestions() {
        return Questions;
    }

    public void setQuestions(String questions) {
        Questions = questions;
    }

    public String getAnswers() {
        return Answers;
    }

    public void setAnswers(String answers) {
        Answers = answers;
    }

    public String getOptions() {
        return Options;
    }

    public void setOptions(String options) {
        Options = options;
    }
}
