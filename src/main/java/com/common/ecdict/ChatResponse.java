/*
 * Holds the choices of a chat answer; each Choice wraps one ChatRequest.Message, so the reply text
 * is read through getMessage().getContent().
 */
package com.common.ecdict;

import java.util.List;

/** Body of a chat completions answer (Gson). */
public class ChatResponse {
    private List<Choice> choices;

    public List<Choice> getChoices() {
        return choices;
    }

    public static class Choice {
        private ChatRequest.Message message;

        public ChatRequest.Message getMessage() {
            return message;
        }
    }
}
