package app.tracking;

public class TextHolder2 {

    public String text;
}
