/*
 * Builds a text path for a view by walking up its parent chain and prepending one segment per
 * level, so the result reads from the outermost ViewGroup down to the view. Each segment holds a
 * position inside the parent: the adapter position for AdapterView and RecyclerView, the current
 * page for ViewPager, or otherwise an index among matching siblings. While a ViewPager page is
 * resolved, platform Fragment pages are stored in a static map, so their root view is labelled
 * with the fragment's class name.
 */
package app.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPaths {
    /**
     * Keyed by the Fragment's hashCode; each value pairs the hashCode of that fragment's view with
     * the fragment's simple class name.
     */
    private final static Map<Integer, Pair<Integer, String>> fragmentInfo = new HashMap<>();

    /**
     * Returns an empty string for a null view. The loop stops once the parent is no longer a
     * ViewGroup, and a decoded prefix is then put in front.
     */
    @NonNull
    public static String getViewPath(View view) {
        if (view == null) {
            return "";
        }
        ViewParent parent = view.getParent();
        StringBuilder logPath = new StringBuilder();
        String path;
        while ((parent instanceof ViewGroup)) {
            final ViewGroup parentGroup = (ViewGroup) parent;
            if (parentGroup instanceof AdapterView) {
                // ListView or GridView
                path = adapterPath(view, (AdapterView) parentGroup);
            } else if (parentGroup instanceof RecyclerView) {
                path = recyclerPath(view, (RecyclerView) parentGroup);
            } else if (parentGroup instanceof ViewPager) {
                path = pagerPath(view, (ViewPager) parentGroup);
            } else {
                // 找到前面元素的序号
                final int index = indexAmongSiblings(view, parentGroup);
                // A non-negative index is wrapped between a decoded prefix and a closing bracket;
                // -1 uses a fixed decoded string instead.
                if (index == -1) {
                    path = StringDecoder.decode("");
                } else {
                    path = StringDecoder.decode("") + index + "]";
                }
            }
            // A non-empty result means view is the root of a recorded fragment; the fragment name
            // plus the position replaces the class and resource-name segment.
            String fragmentInfo = prefixWithFragment(view, path);
            if (fragmentInfo.isEmpty()) {
                // Inserting at 0 keeps outer levels in front of inner ones. A view without an id
                // yields null from getResourceName, which is appended as the text null.
                logPath.insert(0, StringDecoder.decode("") + view.getClass().getSimpleName() + path + StringDecoder.decode("") + getResourceName(view.getContext(), view.getId()));
                // Ends the walk early when this view's resource entry name equals a fixed decoded
                // string, so outer levels stay out of the path.
                if (StringDecoder.decode("").equals(getViewResourceName(view.getContext(), view))) {
                    break;
                }
            } else {
                logPath.insert(0, fragmentInfo);
            }
            view = (View) parent;
            parent = parent.getParent();
        }
        final String log = logPath.insert(0, StringDecoder.decode("")).toString();

        return log;
    }

    /**
     * 返回 id 对应的资源名，没有 id 或查找失败时返回 null
     */
    public static String getResourceName(Context context, int id) {
        if (id == View.NO_ID) {
            return null;
        }
        String name;
        try {
            name = context.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            name = null;
        }
        return name;
    }

    /**
     * Same lookup as getResourceName, keyed by the view's own id.
     */
    private static String getViewResourceName(Context context, View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return null;
        }
        String name;
        try {
            name = context.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            name = null;
        }
        return name;
    }

    /**
     * 返回 view 在父容器中同类型、同资源名的子 view 里的序号；
     * view 没有资源名时返回 0，找不到时返回 -1
     */
    private static int indexAmongSiblings(@NonNull View view, @NonNull ViewGroup parent) {
        String targetIdName = getResourceName(view.getContext(), view.getId());
        if (TextUtils.isEmpty(targetIdName)) {
            return 0;
        }
        // index counts earlier children sharing the view's type and resource name, so the first
        // such child is 0. For example, children [TextView title, ImageView icon, TextView title]
        // with view as the third give 1.
        int index = 0;
        int childCount = parent.getChildCount();

        for (int i = 0; i <= childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isSameViewType(view, child) && TextUtils.equals(targetIdName, getResourceName(child.getContext(), child.getId()))) {
                if (child == view) {
                    return index;
                } else {
                    index++;
                }
            }
        }
        return -1;
    }

    /**
     * Walks b's class and its superclasses and returns true when any canonical name equals a's. A
     * class with no canonical name, such as an anonymous class, ends the walk with false, so an
     * anonymous a never matches. a must not be null.
     */
    private static boolean isSameViewType(View a, View b) {
        String typeA = a.getClass().getCanonicalName();
        if (b == null) {
            return false;
        }
        String typeB = null;
        Class clazz = b.getClass();
        while (true) {
            typeB = clazz.getCanonicalName();
            if (typeB == null) {
                return false;
            } else if (TextUtils.equals(typeB, typeA)) {
                return true;
            } else if (Object.class.equals(clazz)) {
                return false;
            }
            clazz = clazz.getSuperclass();
        }

    }

    @NonNull
    private static String prefixWithFragment(View view, String path) {
        StringBuilder sb = new StringBuilder();
        // Compares view.hashCode with each stored fragment-view hashCode and stops at the first
        // match; with no match, the empty builder gives an empty string.
        for (Map.Entry<Integer, Pair<Integer, String>> entry : fragmentInfo.entrySet()) {
            int viewHashCode = entry.getValue().first;
            String fragmentName = entry.getValue().second;
            if (viewHashCode == view.hashCode()) {
                sb.append(StringDecoder.decode(""));
                sb.append(fragmentName);
                sb.append(path);
                break;
            }
        }
        return sb.toString();
    }

    private static String adapterPath(@NonNull View view, @NonNull AdapterView adapterView) {
        final int position = adapterView.getPositionForView(view);
        final String path;
        if (adapterView instanceof ExpandableListView) {
            path = StringDecoder.decode("") + position + "]";
        } else {
            path = StringDecoder.decode("") + position + "]";
        }
        return path;
    }

    private static String recyclerPath(@NonNull View view, @NonNull RecyclerView recyclerView) {
        final int position = recyclerView.getChildAdapterPosition(view);
        final String path = StringDecoder.decode("") + position + "]";
        return path;
    }

    private static String pagerPath(@NonNull View view, @NonNull ViewPager pager) {
        String result;
        // Initialization is lazy, on the first ViewPager seen; if it still fails, index stays -1.
        if (!ViewPagerReflector.getInstance().isInitialized()) {
            // 首次初始化ViewPagerReflector
            ViewPagerReflector.getInstance().init();
        }
        int index = -1;
        if (ViewPagerReflector.getInstance().isInitialized()) {
            final List itemInfoList;
            try {
                itemInfoList = (List) ViewPagerReflector.getInstance().getPagerField().get(pager);
            } catch (Exception e) {
                result = "";
                return result;
            }
            final int currentItem = pager.getCurrentItem();
            // Only the entry whose position equals the current item is examined, so views on other
            // pages get -1. For example, with currentItem 2, a view on page 2 gives a segment
            // containing 2.
            for (Object aItemInfoList : itemInfoList) {
                try {
                    int position = (int) ViewPagerReflector.getInstance().getSecondField().get(aItemInfoList);
                    if (position == currentItem) {
                        Object item = ViewPagerReflector.getInstance().getFirstField().get(aItemInfoList);
                        // 判断当前view是否属于这个item
                        if (pager.getAdapter().isViewFromObject(view, item)) {
                            if (item instanceof Fragment) {
                                // 不处理AndroidX的Fragment
                            } else if (item instanceof android.app.Fragment) {
                                // Platform fragments are recorded so that prefixWithFragment can
                                // match their root view by hashCode.
                                int fragmentHashCode = ((android.app.Fragment) item).getView().hashCode();
                                // 收集Fragment信息
                                fragmentInfo.put(item.hashCode(), new Pair<>(fragmentHashCode, item.getClass().getSimpleName()));
                            }
                            index = currentItem;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any reflective or cast failure while reading an entry makes the whole
                    // segment an empty string.
                    result = "";
                    return result;
                }
            }
        }
        return StringDecoder.decode("") + index + "]";
    }
}
