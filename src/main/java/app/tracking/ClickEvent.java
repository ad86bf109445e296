/*
 * A click tracking node. The constructor marks it as an EVENT, attaches it under the parent node
 * supplied by the manager's ReportCallback, and fixes its action to CLICK; the page name and
 * element id are set afterwards.
 */
package app.tracking;

public final class ClickEvent extends TraceNode {
   private String pageName;
   private String elementId;
   private AdEventType.EventType action;

   public final String getElementId() {
      return this.elementId;
   }

   public final void setElementId(String elementId) {
      this.elementId = elementId;
   }

   public final String getPageName() {
      return this.pageName;
   }

   public final void setPageName(String pageName) {
      this.pageName = pageName;
   }

   public ClickEvent() {
      this.setState(AdEventType.EVENT);
      ReportCallback config = AnalyticsManager.getConfig();
      Checks.checkNotNullExpressionValue(config, StringDecoder.decode(""));
      this.setParent(config.getParentNode());
      this.action = AdEventType.EventType.CLICK;
   }
}
