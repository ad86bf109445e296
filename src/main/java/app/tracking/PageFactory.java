package app.tracking;

public interface PageFactory {
  TraceNode createPage(String pageName, long startTime, long endTime, String tag, AdEventType.PageType pageType);
}
