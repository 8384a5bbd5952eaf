/*
 * Wraps another Application class that is loaded by name through reflection, and forwards
 * lifecycle calls to it. In attachBaseContext it creates that class and calls its setApplication
 * with this wrapper, then forwards attachBaseContext to it. mBaseApplication holds the created
 * instance, and onCreate, onTerminate, onConfigurationChanged, onLowMemory and onTrimMemory pass
 * their calls on to it. If loading fails, the wrapper calls only its own static hooks, which just
 * log.
 */
package com.zenmelin.android.channels.Info;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.zenmelin.sdk.utils.Log.Logs;

import java.lang.reflect.Method;

public class SollaFen_Channels_Application extends Application {

    /**
     * Fully qualified name resolved with Class.forName at attach time; if the class is not on the
     * classpath, mBaseApplication stays null and every forwarding call below is skipped.
     */
    private static final String Application_Name = "com.zenmelin.sdk.base.application.LTSdkApplication";

    /**
     * Stays null until attachBaseContext loads the delegate; each lifecycle override checks it for
     * null before forwarding.
     */
    private Application mBaseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        Logs.i("SollaFenSDKLog", "SollaFen_Channels_Application, onCreate");
        // The delegate's onCreate runs before the static Init hook.
        if(mBaseApplication!=null) mBaseApplication.onCreate();

        Init(this);

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before the reflective lookup so that classes kept in secondary dex
        // files can be resolved by Class.forName.
        MultiDex.install(this);
        Logs.i("SollaFenSDKLog", "SollaFen_Channels_Application, attachBaseContext");
        // The null check means the delegate is created at most once per instance, and
        // setApplication receives this wrapper as its Application.
        if(mBaseApplication==null)   mBaseApplication = (Application)init_Application(Application_Name, "setApplication", new Class[] {Application.class}, this);
        if(mBaseApplication!=null){
            // The wrapper itself, not base, is passed as the Context argument to the delegate's
            // attachBaseContext.
            Application_invoke(mBaseApplication, Application_Name, "attachBaseContext",  new Class[] {Context.class}, this);
        }else{
            // Fallback when no delegate could be created: the static hook, which only logs.
            attachBaseContext(this, base);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if(mBaseApplication!=null) mBaseApplication.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mBaseApplication!=null) mBaseApplication.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mBaseApplication!=null) mBaseApplication.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if(mBaseApplication!=null) mBaseApplication.onTrimMemory(level);
    }

    /**
     * Static hook called at the end of onCreate; it only logs.
     */
    public static void Init(Context context) {
        Logs.i("SollaFenSDKLog", "SollaFen_Channels_Application, Init");
    }

    public static void attachBaseContext(Application context, Context base) {
        Logs.i("SollaFenSDKLog", "SollaFen_Channels_Application, attachBaseContext");
    }

    /**
     * Loads the class, builds it with its no-argument constructor, then calls func on it. The
     * instance is returned even if that call failed, because Application_invoke logs and swallows
     * its own errors. Returns null only when loading or construction throws.
     */
    private Object init_Application(String name, String func, Class[] cls, Object... params){
        try {
            Object obj = null;
            Class<?> clazz = Class.forName(name);
            if (clazz != null) {
                obj = clazz.newInstance();
                Application_invoke(obj, name, func, cls, params);
            }
            return obj;
        } catch (InstantiationException e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application base InstantiationException e = " + e.getMessage());
        } catch (IllegalAccessException e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application base IllegalAccessException e = " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application base ClassNotFoundException e = " + e.getMessage());
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application base Exception e = " + e.getMessage());
        }
        return null;
    }
    /**
     * getMethod finds only public methods, inherited ones included, matching the exact parameter
     * types in cls. Any failure, including an exception thrown inside the invoked method, is
     * logged and swallowed, so the caller cannot tell whether the call ran.
     */
    private void Application_invoke(Object target, String name, String func, Class[] cls, Object... params)  {
        try {
            Class<?> clazz = Class.forName(name);
            if (clazz != null) {
                Method method = clazz.getMethod(func, cls);
                Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application Application_invoke init_Application = " + target);
                if(target!=null)  method.invoke(target, params);
            }
        } catch (IllegalAccessException e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application Application_invoke IllegalAccessException e = " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application Application_invoke ClassNotFoundException e = " + e.getMessage());
        } catch (Exception e) {
            Logs.i("SollaFenSDKLog", " SollaFen_Channels_Application Application_invoke Exception e = " + e.getMessage());
        }
    }
}
