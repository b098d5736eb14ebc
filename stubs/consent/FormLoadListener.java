package consent;

public interface FormLoadListener {
    void onFormLoaded(Form form);
}
