/*
 * In-app debug log panel built on PageModule. LogBuffer holds the lines as the module's data, and
 * LogView shows them in a ListView through LogAdapter. A message sent to log or info is kept only
 * while AnalyticsManager reports debug mode and the buffer has been started. Each accepted line
 * posts a change notification to the main looper. One shared instance is created through Holder
 * and exposed as INSTANCE and through Companion.getInstance.
 */
package app.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class DebugLog extends PageModule<List<? extends String>> {
    public static final Companion companion = new Companion(null);
    private String text = StringDecoder.decode("");
    private final LogBuffer buffer;
    /**
     * Declared before INSTANCE, so it already holds 10 when static initialisation builds the
     * singleton and passes this value to LogBuffer. Placed after INSTANCE, the buffer would
     * receive 0.
     */
    private static int maxLines = 10;
    public static final Companion Companion = companion;
    /**
     * Reading this during DebugLog's class initialisation initialises Holder, which runs the
     * private constructor.
     */
    public static final DebugLog INSTANCE = companion.getInstance();

    public final void info(String str) {
        log(str);
    }

    public final void log(String str) {
        Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        Checks.checkExpressionValueIsNotNull(analyticsManager, StringDecoder.decode(""));
        // Messages are dropped unless debug mode is on; the buffer then applies its own empty-text
        // and enabled checks.
        if (analyticsManager.isDebugMode()) {
            this.buffer.append(str);
        }
    }

    public static final class Companion {
        public final DebugLog getInstance() {
            return Holder.INSTANCE.getInstance();
        }

        private Companion() {
        }

        public Companion(ConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    //单例持有者
    static final class Holder {
        public static final Holder INSTANCE = new Holder();
        /**
         * Created once, when the JVM initialises Holder, so every getInstance call returns this
         * same object.
         */
        private static final DebugLog instance = new DebugLog(null);

        public final DebugLog getInstance() {
            return instance;
        }

        private Holder() {
        }
    }

    private DebugLog() {
        super(new LogBuffer(maxLines), new LogView());
        // The buffer is recovered from getData and cast to LogBuffer, so getData must yield the
        // object passed to super. A null result makes construction throw NullPointerError.
        PageData pageData = getData();
        if (pageData != null) {
            this.buffer = (LogBuffer) pageData;
            return;
        }
        throw new NullPointerError(StringDecoder.decode(""));
    }

    public DebugLog(ConstructorMarker defaultConstructorMarker) {
        this();
    }

    @Override
    public String getText() {
        return this.text;
    }

    static final class LogBuffer extends PageData {
        private final List<String> lines;
        private boolean enabled;
        private int limit;
        private final Handler handler;

        public LogBuffer(int i) {
            this.limit = i;
            // Bound to the main looper, so notifications and visibility changes run on the UI
            // thread whichever thread appends.
            this.handler = new Handler(Looper.getMainLooper());
            this.lines = new ArrayList();
        }

        @Override
        public Object getData() {
            // Returns the live list itself. LogAdapter stores the reference it receives, so later
            // appends reach the adapter once a notification is sent.
            return getLines();
        }

        protected List<String> getLines() {
            return this.lines;
        }

        @Override
        public void start() {
            this.enabled = true;
        }

        @Override
        public void stop() {
            // Discards buffered lines and disables append until start is called again.
            this.lines.clear();
            this.enabled = false;
        }

        @Override
        public void clear() {
            // Unlike stop, this leaves the enabled flag unchanged and also posts a request to make
            // the view visible.
            this.lines.clear();
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    LogBuffer.this.setVisibility(View.VISIBLE);
                    LogBuffer.this.notifyDataChanged();
                }
            });
        }

        /**
         * @param str 日志文本
         */
        public final void append(String str) {
            Checks.checkParameterIsNotNull(str, StringDecoder.decode(""));
            // Empty text, and any text arriving before start or after stop, is ignored.
            if (((CharSequence) str).length() != 0) {
                if (this.enabled) {
                    //超出上限时先移除最早的日志
                    while (this.lines.size() > this.limit) {
                        this.lines.remove(0);
                    }
                    // Trimming runs before the add, so with limit 10 the list settles at 11 lines.
                    // At 10 lines nothing is removed and the add makes 11; each later append
                    // removes one line and adds one.
                    this.lines.add(str);
                    this.handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            LogBuffer.this.notifyDataChanged();
                        }
                    });
                }
            }
        }
    }

    static final class LogView implements PageModule.ItemView {
        private ListView listView;
        private LogAdapter adapter;

        public LogView() {
        }

        @Override
        public void setItems(Object data) {
            setItems((List<String>) data);
        }

        @Override
        public View createView(ViewGroup viewGroup) {
            this.listView = new ListView(viewGroup != null ? viewGroup.getContext() : null);
            ListView listView = this.listView;
            if (listView != null) {
                listView.setVisibility(ListView.VISIBLE);
            }
            ListView listView2 = this.listView;
            if (listView2 != null) {
                // Dividers are removed so the log lines stack without separators.
                listView2.setDivider(null);
            }
            ListView listView3 = this.listView;
            if (listView3 != null) {
                listView3.setDividerHeight(0);
            }
            return this.listView;
        }

        public void setItems(List<String> list) {
            Checks.checkParameterIsNotNull(list, StringDecoder.decode(""));
            // Items that arrive before createView are dropped. Each later call replaces the
            // adapter with a new LogAdapter over the given list.
            if (this.listView != null) {
                ListView listView = this.listView;
                if (listView == null) {
                    Checks.throwNpe();
                }
                Context context = listView.getContext();
                Checks.checkExpressionValueIsNotNull(context, StringDecoder.decode(""));
                this.adapter = new LogAdapter(list, context);
                ListView listView2 = this.listView;
                if (listView2 != null) {
                    listView2.setAdapter(this.adapter);
                }
            }
        }

        @Override
        public void setVisibility(int i) {
            ListView listView = this.listView;
            if (listView != null && listView != null) {
                listView.setVisibility(i);
            }
        }
    }

    static final class LogAdapter extends BaseAdapter {
        private final List<String> items;
        private final Context context;

        public LogAdapter(List<String> list, Context context) {
            Checks.checkParameterIsNotNull(list, StringDecoder.decode(""));
            Checks.checkParameterIsNotNull(context, StringDecoder.decode(""));
            this.items = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Checks.checkParameterIsNotNull(viewGroup, StringDecoder.decode(""));
            // A recycled row is reused, otherwise a new TextView is created; the cast below relies
            // on every recycled row being one of these TextViews.
            if (view == null) {
                view = new TextView(this.context);
            }
            String str = this.items.get(i);
            TextView textView = (TextView) view;
            textView.setTextSize(9.0f);
            textView.setMaxLines(3);
            textView.setText(str);
            return view;
        }
    }
}
