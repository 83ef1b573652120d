/*
 * One FAQ item read through Gson, with the question from faq_quest and the answer from faq_answer.
 */
package com.example.numerology.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Faq {

    @SerializedName("faq_answer")
    @Expose
    private String faqAnswer;
    @SerializedName("faq_quest")
    @Expose
    private String faqQuest;

    public String getFaqAnswer() {
        return faqAnswer;
    }

    public String getFaqQuest() {
        return faqQuest;
    }

    public void setFaqAnswer(String faqAnswer) {
        this.faqAnswer = faqAnswer;
    }

    public void setFaqQuest(String faqQuest) {
        this.faqQuest = faqQuest;
    }
}
