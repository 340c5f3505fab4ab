/*
 * Holds the model name and the ordered message list of one chat request; each Message pairs a role
 * with its text, and ChatResponse reuses Message for the reply it carries back.
 */
package com.common.ecdict;

import java.util.List;

/** Body of a chat completions request (Gson). */
public class ChatRequest {
    /**
     * Gson uses the field names as JSON keys by default, so renaming model, messages, role or
     * content changes the request body.
     */
    private final String model;
    private final List<Message> messages;

    public ChatRequest(String model, List<Message> messages) {
        this.model = model;
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public static class Message {
        private final String role;
        private final String content;

        public Message(String role, String content) {
            this.role = role;
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }
}
