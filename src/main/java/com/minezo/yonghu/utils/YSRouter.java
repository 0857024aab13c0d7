/*
 * Routes URL strings to registered callbacks through a tree of nested maps keyed by URL
 * components. Registration splits a pattern into scheme, host and path segments, walks or creates
 * one map per component, and stores the callback under the "_" key of the last map. Opening or
 * querying a URL walks the same tree, matching each component exactly, through a "~" node, or
 * through a ":name" placeholder that captures the component. It then adds the query parameters and
 * hands the resulting map to the callback. All routes live in the one instance returned by
 * getInstance and are shared by every caller.
 */
package com.minezo.yonghu.utils;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YSRouter {
    /**
     * Keys under which the original URL, the completion callback and the user info map are placed
     * in the parameter map handed to callbacks.
     */
    public static final String YSRouterParameterURL = "YSRouterParameterURL";
    public static final String YSRouterParameterCompletion = "YSRouterParameterCompletion";
    public static final String YSRouterParameterUserInfo = "YSRouterParameterUserInfo";
    /**
     * Used as a regex character class by checkIfContainsSpecialCharacter, but
     * generateURLWithPattern tests characters with String.contains on this literal, so there '['
     * and ']' also count as delimiters.
     */
    public static final String specialCharacters = "[/?&.]";

    private static final YSRouter _router = new YSRouter();
    public static YSRouter getInstance() {
        return _router;
    }
    /**
     * Root of the route tree: each value is either a nested map for the next component or, under
     * "_", a RouterCallback or RouterObjectCallback.
     */
    private final Map<String, Object> _routes = new HashMap<>();

    /**
     * 注册一个URL
     * @param URLPattern
     * @param callback
     */
    public void registerURLPattern(String URLPattern, RouterCallback callback){
        addURLPattern(URLPattern, callback);
    }

    /**
     * 撤销一个URL
     * @param URLPattern
     */
    public void deregisterURLPattern(String URLPattern){
        removeURLPattern(URLPattern);
    }

    /**
     * 打开一个URL
     * @param URL
     */
    public void openURL(String URL){
        openURL(URL, null);
    }

    /**
     * 打开一个URL更多信息
     * @param URL
     * @param completionCallback
     */
    public void openURL(String URL, RouterCompletionCallback completionCallback){
        openURL(URL, null, completionCallback);
    }

    /**
     * 打开一个URL更多信息
     * @param URL
     * @param userInfo
     * @param completionCallback
     */
    public void openURL(String URL, Map<String, Object> userInfo, RouterCompletionCallback completionCallback){
        // Returns silently when the URL matches no route; otherwise "callback" is removed before
        // the callback runs, so the callback sees only the URL, placeholder and query values and
        // the optional extras.
        Map<String, Object> parameters = extractParametersFromURL(URL, false);
        if(parameters == null){
            return;
        }
        // The cast assumes the matched node was registered through registerURLPattern.
        RouterCallback callback = (RouterCallback)parameters.get("callback");
        if(completionCallback != null){
            parameters.put(YSRouterParameterCompletion, completionCallback);
        }
        if(userInfo != null){
            parameters.put(YSRouterParameterUserInfo, userInfo);
        }
        if(null != callback){
            parameters.remove("callback");
            callback.run(parameters);
        }
    }

    /**
     * 检查url是否可以打开
     * @param URL
     * @return
     */
    public boolean canOpenURL(String URL){
        // True only when the URL resolves and its final node holds a callback.
        Map<?, ?> parameters = extractParametersFromURL(URL, false);
        return null != parameters && null != parameters.get("callback");
    }


    /**
     * Uses the exact lookup, in which a component that matches nothing fails unless the current
     * node holds a callback.
     */
    public boolean canOpenURL(String URL, boolean exactly){
        Map<?, ?> parameters = extractParametersFromURL(URL, true);
        return null != parameters && null != parameters.get("callback");
    }

    public String generateURLWithPattern(String pattern, ArrayList<String> parameters){
        int startIndexOfColon = 0;
        ArrayList<String> placeholders = new ArrayList<>();
        for (int i=0; i<pattern.length(); i++){
            char ch = pattern.charAt(i);
            if (ch == ':'){
                startIndexOfColon = i;
            }
            // A placeholder ends at a delimiter only if at least one character follows the colon;
            // a candidate that still contains a delimiter, such as the "://user" after a scheme
            // colon, is rejected and the colon position is kept.
            if(specialCharacters.contains(String.valueOf(ch)) && i > startIndexOfColon + 1 && startIndexOfColon > 0){
                String placeholder =  pattern.substring(startIndexOfColon, i);
                if(!checkIfContainsSpecialCharacter(placeholder)){
                    placeholders.add(placeholder);
                    startIndexOfColon = 0;
                }
            }
            // A placeholder that runs to the end of the pattern is cut at the last character.
            if(i == pattern.length() - 1 && startIndexOfColon > 0){
                String placeholder =  pattern.substring(startIndexOfColon, i+1);
                if(!checkIfContainsSpecialCharacter(placeholder)){
                    placeholders.add(placeholder);
                }
            }
        }

        String result = pattern;
        for (int j=0; j<placeholders.size(); j++){
            // With fewer values than placeholders, the last value is reused for the rest, so
            // parameters must be non-empty whenever the pattern has a placeholder.
            int i = parameters.size() > j? j : parameters.size() - 1;
            result = result.replace(placeholders.get(j), parameters.get(i));
        }

        return result;
    }

    /**
     * 检索一个URL的返回数值
     * @param URL
     * @param userInfo
     * @return
     */
    public Object objectForURL(String URL, Map<String, Object> userInfo){
        Map<String, Object> parameters = extractParametersFromURL(URL, false);
        Object result = null;
        if(parameters == null){
            return result;
        }
        RouterObjectCallback callback = (RouterObjectCallback)parameters.get("callback");
        // The callback runs only when userInfo is non-null; the one-argument overload passes an
        // empty map, so it always qualifies. The cast assumes registration through
        // registerObjectURLPattern.
        if (null != callback && null != userInfo){
            parameters.put(YSRouterParameterUserInfo, userInfo);
            parameters.remove("callback");
            result = callback.run(parameters);
        }
        return result;
    }

    public Object objectForURL(String URL){
        return objectForURL(URL, new HashMap<String, Object>());
    }

    /**
     * 注册一个URL的返回值
     * @param URLPattern
     * @param callback
     */
    public void registerObjectURLPattern(String URLPattern, RouterObjectCallback callback){
        addObjectURLPattern(URLPattern, callback);
    }

    /**
     * Both register methods store their callback under "_" at the pattern's final node, so
     * registering either kind for the same pattern replaces the earlier one.
     */
    private void addURLPattern(String URLPattern, RouterCallback callback){
        Map<String, Object> subzRouts = addURLPattern(URLPattern);
        // A null callback still creates the path nodes but stores nothing at the final node.
        if (callback != null && null != subzRouts){
            subzRouts.put("_", callback);
        }
    }

    private void addObjectURLPattern(String URLPattern, RouterObjectCallback callback){
        Map<String, Object> subzRouts = addURLPattern(URLPattern);
        if (callback != null && null != subzRouts){
            subzRouts.put("_", callback);
        }
    }

    /**
     * Walks the tree one component at a time, creating missing nodes, and returns the node for the
     * last component; an empty component list returns the root itself.
     */
    private Map<String, Object> addURLPattern(String URLPattern) {
        ArrayList<String> pathComponents = pathComponentsFromURL(URLPattern);
        Map<String, Object> subRoutes = _routes;
        for(String pathComponent : pathComponents){
            if(!subRoutes.containsKey(pathComponent)){
                subRoutes.put(pathComponent, new HashMap<String, Object>());
            }
            subRoutes = (Map<String, Object>)subRoutes.get(pathComponent);
        }

        return subRoutes;
    }

    private Map<String, Object> extractParametersFromURL(String url, boolean exactly){
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(YSRouterParameterURL, url);

        Map<String, Object> subRoutes = _routes;
        ArrayList<String> pathComponents = pathComponentsFromURL(url);
        // found is set only on a match, or cleared in exact mode, so in non-exact mode it keeps
        // its value from the previous component: after one match, an unmatched component is
        // skipped and the walk stays on the same node.
        boolean found = false;
        // Each component tries an exact key first, then the "~" wildcard node, then a registered
        // ':' placeholder key.
        for(String pathComponent : pathComponents){
            if(subRoutes.keySet().contains(pathComponent)){
                found = true;
                subRoutes = (Map<String, Object>)subRoutes.get(pathComponent);
            }else if(subRoutes.keySet().contains("~")){
                found = true;
                subRoutes = (Map<String, Object>)subRoutes.get("~");
            }else if(colonKey(subRoutes) != null){
                // 设置key
                found = true;
                String key = colonKey(subRoutes);
                subRoutes = (Map<String, Object>)subRoutes.get(key);
                String newKey = key.substring(1);
                if(checkIfContainsSpecialCharacter(pathComponent)){
                    pathComponent = pathComponent;
                }
                parameters.put(newKey, pathComponent);
            }else if(exactly){
                found = false;
            }
            // An unmatched component ends the lookup with null unless the current node has a
            // callback.
            if(!found && subRoutes.get("_") == null){
                return null;
            }
        }
        // Query parameters are merged after the path walk, so a query name equal to a placeholder
        // name overwrites the captured path value.
        Uri uri = Uri.parse(url);
        Set<String> querys = uri.getQueryParameterNames();
        for(String name: querys){
            String parameter = uri.getQueryParameter(name);
            parameters.put(name, parameter);
        }
        // Only the final node's "_" entry is used; a URL that stops at an intermediate node yields
        // parameters without "callback", which canOpenURL reports as false.
        if(subRoutes.get("_") != null){
            parameters.put("callback", subRoutes.get("_"));
        }
        return parameters;
    }

    private void removeURLPattern(String URLPattern){
        ArrayList<String> pathComponents = pathComponentsFromURL(URLPattern);
        Map<String, Object> route = _routes;
        // Removes only the last component's entry from its parent, dropping that node and every
        // route below it, while intermediate nodes remain. Every intermediate component must
        // already be in the tree, and patterns with fewer than two components are left untouched.
        if(pathComponents.size() >= 2) {
            for (int i = 0; i < pathComponents.size() - 1; i++) {
                route = (Map<String, Object>) route.get(pathComponents.get(i));
                if(i == pathComponents.size() - 2){
                    route.remove(pathComponents.get(pathComponents.size()-1));
                    break;
                }
            }
        }
    }

    /**
     * 将url转换为路径列表
     *
     * 例如: http://www.sample.example/abc/?a=b&c=d ....
     * http://www.baidu.com/test/1/page.html ....
     * @param URL
     * @return
     */
    private ArrayList<String> pathComponentsFromURL(String URL){
        ArrayList<String> pathComponents = new ArrayList<>();
        Uri uri = Uri.parse(URL);
        if(URL.contains("://")){
            String[] pathSegments = URL.split("://");
            pathComponents.add(pathSegments[0]);
            if(pathSegments.length == 1){
                pathComponents.add("~");
            }
            if(uri.getHost().length() > 0){
                pathComponents.add(uri.getHost());
            }
        }
        List<String> tmpathSegments = uri.getPathSegments();
        pathComponents.addAll(tmpathSegments);
        return (ArrayList<String>)pathComponents.clone();
    }

    /**
     * Returns the first key starting with ':' in HashMap iteration order, so with several
     * placeholders at one level the choice does not follow registration order; returns null when
     * there is none.
     */
    private String colonKey(Map<String, Object> routes){
        for(String key : routes.keySet()){
            if(key.startsWith(":")){
                return key;
            }
        }
        return null;
    }

    public boolean checkIfContainsSpecialCharacter(String checkedString) {
        // Compiles the pattern on every call; returns true when any '/', '?', '&' or '.' occurs.
        Pattern pattern = Pattern.compile(specialCharacters);
        Matcher m = pattern.matcher(checkedString);
        return m.find();
    }

    @SuppressWarnings("UnusedDeclaration")
    public abstract static class RouterCallback{
        public abstract void run(Map<String , Object> parameters);
    }

    @SuppressWarnings("UnusedDeclaration")
    public abstract static class RouterObjectCallback{
        public abstract Object run(Map<String, Object> parameters);
    }

    @SuppressWarnings("UnusedDeclaration")
    public abstract static class RouterCompletionCallback{
        public abstract void run(Map<String, Object> parameters);
    }
}
