/*
 * A row of the Chat table together with the preview of its newest message. The inline user fills
 * the row's user columns, while lastMessage is transient and only feeds the three preview fields
 * through setLastMessage. active doubles as a flag through isActive.
 */
package com.alvira.datingapp.storage.model;

/**
 * A conversation with one other user, keyed by that user's id. The user is stored inline in the
 * Chat row; active holds the time of the last activity, 0 when the chat is not active.
 */
public class Chat {
    private String foreignUserId;
    private long chatId;
    private boolean isFree;
    private boolean isSupport;
    private boolean icebreaker;
    private int countNew;
    private long lastMessageTime;
    private String lastMessageText;
    private String lastMessageImage;
    private long active;
    private boolean allMessagesLoaded;
    /**
     * Starts as an empty User, so the inline user columns always have an object to read from.
     */
    private User user = new User();
    /**
     * transient, so Gson skips it and the table has no column for it; only the preview fields are
     * stored.
     */
    private transient ChatMessage lastMessage;

    public String getForeignUserId() { return foreignUserId; }
    public void setForeignUserId(String foreignUserId) { this.foreignUserId = foreignUserId; }
    public long getChatId() { return chatId; }
    public void setChatId(long chatId) { this.chatId = chatId; }
    public boolean isFree() { return isFree; }
    public void setFree(boolean free) { isFree = free; }
    public boolean isSupport() { return isSupport; }
    public void setSupport(boolean support) { isSupport = support; }
    public boolean getIcebreaker() { return icebreaker; }
    public void setIcebreaker(boolean icebreaker) { this.icebreaker = icebreaker; }
    public int getCountNew() { return countNew; }
    public void setCountNew(int countNew) { this.countNew = countNew; }
    public long getLastMessageTime() { return lastMessageTime; }
    public void setLastMessageTime(long lastMessageTime) { this.lastMessageTime = lastMessageTime; }
    public String getLastMessageText() { return lastMessageText; }
    public void setLastMessageText(String lastMessageText) { this.lastMessageText = lastMessageText; }
    public String getLastMessageImage() { return lastMessageImage; }
    public void setLastMessageImage(String lastMessageImage) { this.lastMessageImage = lastMessageImage; }
    public long getActive() { return active; }
    public void setActive(long active) { this.active = active; }
    /**
     * Any positive time counts as active; 0 and negative values do not.
     */
    public boolean isActive() { return active > 0; }
    public boolean getAllMessagesLoaded() { return allMessagesLoaded; }
    public void setAllMessagesLoaded(boolean allMessagesLoaded) { this.allMessagesLoaded = allMessagesLoaded; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }

    public ChatMessage getLastMessage() { return lastMessage; }

    /** Takes the preview (time, text, image) from the newest message; null leaves it unchanged. */
    public void setLastMessage(ChatMessage message) {
        // A null message still replaces lastMessage.
        lastMessage = message;
        if (message != null) {
            // The preview comes from the message alone, so a message with only an image sets
            // lastMessageText to null.
            lastMessageTime = message.getTimestamp();
            lastMessageText = message.getMessage();
            lastMessageImage = message.getImage();
        }
    }
}
