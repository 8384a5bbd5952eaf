/*
 * Loads an optional AIHelp implementation by reflection and holds it in a lazily created
 * singleton. init looks up the fixed class name, creates it through its no-argument constructor,
 * casts it to SollaFenAIHelpInterface and passes the activity to its Init. getAIHelp_Base then
 * returns that object to callers.
 */
package com.zenmelin.sdk.base.lthelp;

import android.app.Activity;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

public class SollaFenAIHelpManage {
    static final String ClassName = "com.zenmelin.android.LTAIHelp.SollaFen_AIHelp";
    private SollaFenAIHelpInterface mAIHelp_Base = null;
    private static final String TAG = "SollaFenAIHelpManage -- ";

    private static SollaFenAIHelpManage instance;
    public static SollaFenAIHelpManage getInstance(){
        if (instance == null){
            synchronized (SollaFenAIHelpManage.class) {
                if (instance == null) {
                    instance = new SollaFenAIHelpManage();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until init has created the class, and again after any init whose lookup or
     * creation failed.
     */
    public SollaFenAIHelpInterface getAIHelp_Base(){
        return mAIHelp_Base;
    }

    public void init(Activity mActivity){
        // Cleared first, so a failed re-init leaves null instead of the object from an earlier
        // call.
        mAIHelp_Base = null;
        try {
            Logs.i("SollaFenAIHelp", TAG+" init_BaseClass  init+++++++++++++++++++++++++++++");
            // ClassName is a non-empty constant, so this check always passes and the lookup always
            // runs.
            if (!LTSDKUtils.isEmpty(ClassName)){
                // Needs a public no-argument constructor and a type implementing
                // SollaFenAIHelpInterface; other failures are caught and only logged.
                mAIHelp_Base = (SollaFenAIHelpInterface)Class.forName(ClassName).newInstance();
            }
            if (mAIHelp_Base != null){
                mAIHelp_Base.Init(mActivity);
            }
        }
        catch (ClassNotFoundException e){
            Logs.i("SollaFenAIHelp", TAG+" init_BaseClass  ClassNotFoundException, e = "+e);
        }
        catch (IllegalAccessException e){
            Logs.i("SollaFenAIHelp", TAG+" init_BaseClass  IllegalAccessException, e = "+e);
        }
        catch (InstantiationException e){
            Logs.i("SollaFenAIHelp", TAG+" init_BaseClass  InstantiationException, e = "+e);
        }
    }

    private int init_BaseClass() throws IllegalAccessException, InstantiationException, ClassNotFoundException{
        return 0;
    }
}
