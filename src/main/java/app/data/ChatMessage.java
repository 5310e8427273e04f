package app.data;

/**
 * One row of a list: a message (id, text, favorite) or a page (id, title, message count).
 */
public class ChatMessage {

    public int id;
    public String text;
    public int count;
    public int favorite;

    /**
     * The last two arguments are never stored. Message rows built by the fragments pass 0 for
     * count.
     */
    public ChatMessage(int id, String text, int count, int favorite, String unused1, String unused2) {
        this.id = id;
        this.text = text;
        this.count = count;
        this.favorite = favorite;
    }

    public int getFavorite() {
        return favorite;
    }
}
