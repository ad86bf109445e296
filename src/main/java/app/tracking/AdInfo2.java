package app.tracking;

import java.util.List;

/** What an own-network (CMS) ad showed: its cached creative entries and its description, for the release log. */
public class AdInfo2 {
    private List<String> list;
    private String description;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "AdInfo2{description=" + description + ", list=" + list + "}";
    }
}
