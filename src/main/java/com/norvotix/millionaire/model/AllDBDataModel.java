/*
 * Plain holder for one quiz question row: a numeric id, a string _id, the question text, four
 * answer options and the correct answer, all exposed by setters and getters with no checks.
 */
package com.norvotix.millionaire.model;

public class AllDBDataModel {
    /**
     * id and _id are two separate identifiers; setting one never changes the other.
     */
    int id;
    String _id;
    String Question;
    String AnswerOne;
    String AnswerTwo;
    String AnswerThree;
    String AnswerFour;
    /**
     * CorrectAnswer is a free String; nothing here checks that it matches one of the four answers.
     */
    String CorrectAnswer;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getAnswerOne() {
        return AnswerOne;
    }

    public void setAnswerOne(String answerOne) {
        AnswerOne = answerOne;
    }

    public String getAnswerTwo() {
        return AnswerTwo;
    }

    public void setAnswerTwo(String answerTwo) {
        AnswerTwo = answerTwo;
    }

    public String getAnswerThree() {
        return AnswerThree;
    }

    public void setAnswerThree(String answerThree) {
        AnswerThree = answerThree;
    }

    public String getAnswerFour() {
        return AnswerFour;
    }

    public void setAnswerFour(String answerFour) {
        AnswerFour = answerFour;
    }

    public String getCorrectAnswer() {
        return CorrectAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        CorrectAnswer = correctAnswer;
    }
}
