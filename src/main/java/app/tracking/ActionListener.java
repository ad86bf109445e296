package app.tracking;

public interface ActionListener {
    void onClick();

    void onNavigate(String str);
}
