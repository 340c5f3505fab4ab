/*
 * Lazily creates one shared DecryptDB, calling Language.authorized once on first use, and passes
 * database values to Language for encoding and decoding. Two package-level helpers load a script
 * from assets, evaluate it in MainActivity's shared script engine and call its token function,
 * returning the result as a string.
 */
package com.prirodex.ecdict.util;

import android.app.Activity;

import com.prirodex.ecdict.Config;
import com.prirodex.ecdict.MainActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptException;

public class DecryptDB
{
    private static DecryptDB Inc;
    static public DecryptDB getInstance(Activity ctx)
    {
        // Language.authorized runs only when the singleton is first created; later calls reuse Inc
        // and ignore ctx.
        if(Inc==null)
        {
            Language.authorized(ctx);
            Inc=new DecryptDB();
        }
        return Inc;
    }

    static String A_token(String text)
    {
        String result="";
        ScriptEngine engine = MainActivity.scriptEngine;
        try (InputStreamReader reader = new InputStreamReader(MainActivity.assetManager.open("A.js")))
        {
            // The script is read and evaluated again on each call, redefining token in the shared
            // engine before it is invoked. Any failure is logged and "" is returned, and a null
            // result from the script becomes the text "null".
            engine.eval(reader);
            if (engine instanceof Invocable)
            {
                Invocable invocable = (Invocable) engine;
                result = String.valueOf(invocable.invokeFunction("token",text));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Config.log("A tk:"+result);
        return result;
    }
    static String C_sign(String text, String value)
    {
        String result="";
        ScriptEngine engine = MainActivity.scriptEngine;
        try (InputStreamReader reader = new InputStreamReader(MainActivity.assetManager.open("C.js")))
        {
            engine.eval(reader);
            if (engine instanceof Invocable)
            {
                Invocable invocable = (Invocable) engine;

                // Same flow as A_token but with two arguments; only the listed checked exceptions
                // are caught, so runtime exceptions propagate to the caller.
                result = String.valueOf(invocable.invokeFunction("token",text,value));
            }
        }
        catch (ScriptException | NoSuchMethodException | FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        Config.log("C sign:"+result);
        return result;
    }
    public String decrypt(byte[] src)
    {
        // A null blob gives an empty string without calling Language.
        if(src==null)return "";
        return Language.decrypt(src);
    }
    public String encrypt_word(String src)
    {
        return Language.encrypt_word(src);
    }
    public String decrypt_word(String src)
    {
        return Language.decrypt_word(src);
    }
}
