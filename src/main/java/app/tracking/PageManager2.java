/*
 * Keeps a process-wide chain of TraceNode records in static fields and flushes them to
 * EventLogger. pushPage builds a doubly linked chain, with next pointing forward and parent
 * pointing back. pendingPage is the oldest unflushed node and currentPage the newest.
 * handleSessionEvent first stamps unset kinds with the launch type, then logs and drops nodes from
 * the head. It drops all of them on pause or end, and only those before a cut point on a page
 * transition. pageName keeps the last logged page name between calls.
 */
package app.tracking;

import java.util.Map;

public final class PageManager2 {
   private static TraceNode currentPage;
   private static TraceNode pendingPage;
   private static String pageName;
   public static final PageManager2.Companion Companion = new PageManager2.Companion((ConstructorMarker)null);

   public static final TraceNode getCurrentPage() {
      return currentPage;
   }

   public static final void setCurrentPage(TraceNode page) {
      currentPage = page;
   }

   public static final TraceNode getPendingPage() {
      return pendingPage;
   }

   public static final void setPendingPage(TraceNode page) {
      pendingPage = page;
   }

   public static final String getPageName() {
      return pageName;
   }

   public static final void setPageName(String name) {
      pageName = name;
   }

   public static final class Companion {
      public final TraceNode getCurrentPage() {
         return PageManager2.getCurrentPage();
      }

      public final void setCurrentPage(TraceNode page) {
         PageManager2.setCurrentPage(page);
      }

      public final void setPageName(String name) {
         PageManager2.setPageName(name);
      }

      public final String getPageName() {
         return PageManager2.getPageName();
      }

      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }

      /**
       * With an empty chain the node becomes both head and tail; otherwise it is linked after the
       * current tail, takes that tail as parent, and becomes the new tail.
       */
      public final void pushPage(TraceNode page) {
         Checks.checkParameter(page, StringDecoder.decode(""));
         if (PageManager2.getPendingPage() == null && this.getCurrentPage() == null) {
            PageManager2.setPendingPage(page);
            this.setCurrentPage(PageManager2.getPendingPage());
         } else {
            TraceNode top = this.getCurrentPage();
            if (top != null) {
               top.setNext(page);
            }

            page.setParent(this.getCurrentPage());
            this.setCurrentPage(page);
            if (PageManager2.getPendingPage() == null) {
               PageManager2.setPendingPage(page);
            }

         }
      }

      /**
       * Walks from the head through next and fills only nodes whose kind is still null, so kinds
       * set earlier are kept.
       */
      public final void attachSession() {
         AnalyticsManager manager = AnalyticsManager.getInstance();
         Checks.checkValue(manager, StringDecoder.decode(""));
         NodeKind kind = manager.getLaunchType();

         for(TraceNode node = PageManager2.getPendingPage(); node != null; node = node.getNext()) {
            if (node.getKind() == null) {
               node.setKind(kind);
            }
         }

      }

      public final String handleSessionEvent(AdEventType.EventType eventType) {
         Checks.checkParameter(eventType, StringDecoder.decode(""));
         NodeKind kind;
         switch(eventType) {
         case SESSION_PAUSE:
            kind = NodeKind.PAUSE;
            break;
         case SESSION_END:
            kind = NodeKind.CLOSE;
            break;
         default:
            kind = NodeKind.PAGE_TRANSFOR;
         }

         NodeKind type = kind;
         this.attachSession();
         String pagename = (String)null;
         TraceNode node = this.getCurrentPage();
         // Example: for A(PageView) → b(ClickEvent) → C(PageView) → d, the walk back from d counts
         // C first and A second, then the forward walk from A stops at C, so A and b are logged
         // and C and d stay pending. With fewer than two page views the walk reaches the head and
         // returns null, logging nothing.
         if (type == NodeKind.PAGE_TRANSFOR) {
            int count = 0;

            // walk back to the second page view, then forward to the next page view or event after it
            while(node != null) {
               if (!(node instanceof PageView) || ++count < 2) {
                  if (Checks.areEqual(node, PageManager2.getPendingPage())) {
                     return null;
                  }

                  node = node.getParent();
                  continue;
               }

               for(node = node.getNext(); node != null && !(node instanceof PageView) && !(node instanceof AnalyticsEvent3); node = node.getNext()) {
               }

               break;
            }

            // No PageView or AnalyticsEvent3 after the second page view means there is no cut
            // point, so nothing is flushed.
            if (node == null) {
               return null;
            }
         } else {
            // A null stop node makes the loop below flush the whole chain.
            node = (TraceNode)null;
         }

         // Each pass logs the head by its runtime type, moves the head to next, and clears the new
         // head's parent, unlinking flushed nodes from the part that is kept. Nodes of any other
         // type are dropped without logging.
         while(!Checks.areEqual(PageManager2.getPendingPage(), node) && PageManager2.getPendingPage() != null) {
            TraceNode pending = PageManager2.getPendingPage();
            if (pending instanceof PageView) {
               PageEvent record = PageEventFactory.createPageRecord$default((PageView)pending, null, 1, null);
               Map<String, String> params;
               if (record != null) {
                  // Only PageView records set pagename, so the returned value is the name of the
                  // last flushed page.
                  pagename = record.getPageName();
                  this.setPageName(record.getPageName());
                  params = record.toMap();
               } else {
                  params = null;
               }

               EventLogger.logEventWithTag(StringDecoder.decode(""), params, StringDecoder.decode(""));
            } else if (pending instanceof AnalyticsEvent3) {
               EventLogger.logEventWithTag(StringDecoder.decode(""), PageEventFactory.createEventRecord((AnalyticsEvent3)pending).toMap(), StringDecoder.decode(""));
            } else if (pending instanceof ClickEvent) {
               EventLogger.logEventWithTag(StringDecoder.decode(""), PageEventFactory.createBeaconRecord((ClickEvent)pending).toMap(), StringDecoder.decode(""));
            } else if (pending instanceof PageResult) {
               EventLogger.logEvent(StringDecoder.decode(""), PageEventFactory.createStatusRecord((PageResult)pending).toMap());
            } else if (pending instanceof EventState) {
               EventLogger.logEvent(StringDecoder.decode(""), PageEventFactory.createLaunchRecord((EventState)pending).toMap());
            } else if (pending instanceof AdEventRecord) {
               EventLogger.logEvent(StringDecoder.decode(""), PageEventFactory.createActionRecord((AdEventRecord)pending).toMap());
            }

            PageManager2.setPendingPage(PageManager2.getPendingPage() != null ? PageManager2.getPendingPage().getNext() : null);
            TraceNode next = PageManager2.getPendingPage();
            if (next != null) {
               next.setParent((TraceNode)null);
            }
         }

         // Emptying the chain also clears currentPage, so the next pushPage starts a new chain.
         if (PageManager2.getPendingPage() == null) {
            this.setCurrentPage((TraceNode)null);
         }

         // Falls back to the stored name when no PageView was flushed; pause and end return that
         // name and then clear it, so the next session starts without one.
         String target = pagename;
         if (pagename == null) {
            target = this.getPageName();
         }

         if (type == NodeKind.PAUSE || type == NodeKind.CLOSE) {
            this.setPageName((String)null);
         }

         return target;
      }
   }
}
