/*
 * Models a questionnaire of yes/no questions and the user's answers to it. fromJSON registers a
 * deserializer that parses the object and links each question back to its questionnaire. Answers
 * live in the Form map keyed by question key. Validation compares each answer with the question's
 * correct answer, and an unanswered question counts as its default answer. Error text comes from
 * the first failing question that has its own text, otherwise from the questionnaire default.
 */
package app.model;

import app.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Questionnaire implements Serializable {

    private List<Question> questions;
    private Form form;
    private String defaultErrorText;


    public static Questionnaire fromJSON(JsonObject jsonObject) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Questionnaire.class, new QuestionnaireDeserializer());
        Gson gson = builder.create();
        return gson.fromJson(jsonObject, Questionnaire.class);
    }

    public static class QuestionnaireDeserializer implements JsonDeserializer<Questionnaire> {

        @Override
        public Questionnaire deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            // A plain Gson without the registered adapter is used here so parsing does not call
            // this deserializer again and recurse.
            Gson gson = new Gson();
            Questionnaire questionnaire = gson.fromJson(json, typeOfT);

            // link each question back to its questionnaire
            for (Question question : questionnaire.getQuestions()) {
                question.questionnaire = questionnaire;
            }

            return questionnaire;
        }
    }

    /**
     * Starts with an empty question list and form, so a questionnaire built directly has zero
     * questions and passes validation.
     */
    public Questionnaire() {
        this.questions = new ArrayList<>();
        this.form = new Form();
    }

    public int getQuestionCount() {
        return this.questions.size();
    }

    public List<Questionnaire.Question> getQuestions() {
        return this.questions;
    }

    public Form getForm() {
        return this.form;
    }

    public void resetForm() {
        this.form.clear();
    }

    /**
     * Stops at the first question whose form value fails, so the result is true only when every
     * question passes.
     */
    public boolean isAllAnsweredValid() {
        boolean isValid = true;

        for (Questionnaire.Question question : this.questions) {
            if (!question.isValidAnswer(this.form.get(question.key))) {
                isValid = false;
                break;
            }
        }

        return isValid;
    }

    public String getErrorRationale() {
        boolean isValid = true;

        // Scans every question in order. A failing question with no own error text is noted and
        // skipped, and the first failing question with text supplies the result.
        for (Questionnaire.Question question : this.questions) {
            if (!question.isValidAnswer(this.form.get(question.key))) {
                isValid = false;
                if (!StringUtils.isNullOrEmpty(question.errorText)) {
                    return question.errorText;
                }
            }
        }

        // Returns null only when no question failed; if some failed but none had text, the
        // questionnaire default is returned, which may itself be null.
        if (isValid) {
            return null;
        }

        return defaultErrorText;
    }


    public static class Question implements Serializable {
        private String questionText;
        private String errorText;
        private String key;
        private Boolean correctAnswer;
        private Boolean defaultAnswer;
        private Questionnaire questionnaire;

        public Question() { }

        public String getKey() {
            return this.key;
        }

        public Boolean getCorrectAnswer() {
            return this.correctAnswer;
        }

        public Boolean getDefaultAnswer() {
            // A missing default counts as false.
            return this.defaultAnswer != null ? this.defaultAnswer : false;
        }

        public String getQuestionText() {
            return this.questionText;
        }

        /**
         * Reads the default through the back-link, which only the deserializer sets, so a question
         * not built by fromJSON throws NullPointerException here when its own text is empty.
         */
        public String getErrorRationale() {
            if (StringUtils.isNullOrEmpty(this.errorText)) {
                return this.questionnaire.defaultErrorText;
            } else {
                return this.errorText;
            }
        }

        public Questionnaire getQuestionnaire() {
            return this.questionnaire;
        }

        public Questionnaire getQuestionnaireFromJson() {
            return this.questionnaire;
        }

        private boolean isRequired() {
            return correctAnswer != null;
        }

        /**
         * A question with no correct answer is optional and accepts any value, including none.
         */
        private boolean isValidAnswer(Boolean answer) {
            if (!this.isRequired()) {
                return true;
            }

            // an unanswered question counts as its default answer
            if (answer == null) {
                // For example, with correct answer true and no default, an unanswered question
                // compares true with false and fails; with default true it passes without an
                // answer.
                return this.getCorrectAnswer().equals(this.getDefaultAnswer());
            }

            return answer.equals(this.getCorrectAnswer());
        }
    }

    /**
     * Maps question keys to answers; a key missing from the map reads as null and is treated as
     * unanswered.
     */
    public static class Form extends HashMap<String, Boolean> { }

}
