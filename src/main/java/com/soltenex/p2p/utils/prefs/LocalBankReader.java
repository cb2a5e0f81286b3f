/*
 * Loads the supported banks from the bank.xml asset, walking it with an XmlPullParser and building
 * one LocalBankModle from the child tags of each bank element.
 */
package com.soltenex.p2p.utils.prefs;

import android.util.Xml;

import com.soltenex.p2p.application.AndroidApplication;
import com.soltenex.p2p.http.resultmodle.LocalBankModle;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LocalBankReader {

    /**
     * 本地读取是否是支持的银行卡列表
     * @return List：是否支持的银行卡列表
     */
    public List<LocalBankModle> readBankList(){
        List<LocalBankModle> modles= new ArrayList<>();
        // Model being filled; a new one is created at each bank start tag, and the child tags that
        // follow write into it.
        LocalBankModle bankModle = null;
        // try-with-resources closes the asset stream whether parsing ends normally or by an
        // exception.
        try (InputStream open = AndroidApplication.getAppContext().getAssets().open("bank.xml")) {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(open,"utf-8");
            int type = xmlPullParser.getEventType();
            while (type!=XmlPullParser.END_DOCUMENT){
                String name = xmlPullParser.getName();
                switch (type){
                    case XmlPullParser.START_TAG:
                        if("bank".equals(name)){
                            bankModle=new LocalBankModle();
                        }else if("card_serioId".equals(name)){
                            bankModle.setCard_serioId(xmlPullParser.nextText());
                        }else if("card_name".equals(name)){
                            bankModle.setCard_name(xmlPullParser.nextText());
                        }else if("card_bg".equals(name)){
                            bankModle.setCard_bg(xmlPullParser.nextText());
                        }else if("card_logo".equals(name)){
                            // The card_logo tag finishes a record, so a model is added only at
                            // that point; a bank element without card_logo is not added.
                            bankModle.setCard_logo(xmlPullParser.nextText());
                            modles.add(bankModle);
                        }
                        break;
                }
                type=xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return modles;
    }
}
