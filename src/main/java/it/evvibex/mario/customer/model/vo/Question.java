package it.evvibex.mario.customer.model.vo;

import it.evvibex.mario.Utils2;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A question of the new request form, built from a child category of the chosen leaf. Picklist
 * questions carry their choices as options; a choice is itself a Question that can be checked.
 * The answer is value (text, number, year, single choice) or values (ids of several choices).
 */
@Data
public class Question {

    String id;
    String title;
    String categoryType;
    String questionType;
    String value;
    List<String> values;
    List<Question> options;
    boolean checked;

    /**
     * One question per category, in the same order, with the category's id, name and type.
     */
    public static List<Question> fillFromCategories(List<Category> categories) {
        List<Question> questions = new ArrayList<>();
        if (categories != null) {
            for (Category category : categories) {
                Question question = new Question();
                question.setId(category.getCategoryId());
                question.setTitle(category.getName());
                question.setCategoryType(category.getCategoryType());
                questions.add(question);
            }
        }
        return questions;
    }

    public boolean hasAnswer() {
        return !Utils2.isEmptyText(value) || !Utils2.isEmptyCollection(values);
    }

    public JSONArray getValuesAsJsonArray() {
        return new JSONArray(values);
    }
}
