/*
 * Maps the channel part of a service ID to a snid string through a process-wide table, falling
 * back to "2001". The constructor fills the table with fixed pairs. The table can be replaced
 * whole or extended one entry at a time from a service ID. Lookups split the service ID after its
 * eighth character: the first eight characters are the game part and the rest is the channel key.
 */
package com.zenmelin.sdk.base;

import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;

public class SollaFenSnidMapping {

	private static SollaFenSnidMapping instance;
	
	private HashMap<String, String> snidMapping ;
	
	/**
	 * The first call creates the single instance; later calls return it.
	 */
	public static SollaFenSnidMapping getInstance(){
		
		if(instance==null){
			instance=new SollaFenSnidMapping();
		}
		
		return  instance;
	}
	
	/**
	 * Some values are shared by two keys, e.g. "31001300001" and "31001305000" both map to "2236".
	 */
	private SollaFenSnidMapping(){
		
		snidMapping = new HashMap<String, String>();
	
		snidMapping.put("31021000000", "2071");
		snidMapping.put("31001300000", "2078");
		snidMapping.put("31099300000", "2232");
		snidMapping.put("31023000000", "2057");
		snidMapping.put("31013900000", "2083");
		snidMapping.put("31112800000", "2170");
		snidMapping.put("31014335000", "2184");
		snidMapping.put("31019700000", "2080");
		
		snidMapping.put("31013800000", "2007");
		snidMapping.put("31017800000", "2081");
		snidMapping.put("31014300000", "2001");
		snidMapping.put("31076900000", "2011");
		snidMapping.put("31012300000", "2061");
		snidMapping.put("31033300000", "2112");
		snidMapping.put("31112000000", "2233");	
		snidMapping.put("31002500000", "2010");
		snidMapping.put("31091100000", "2198");
		snidMapping.put("31135200000", "2234");
		snidMapping.put("31016601000", "2070");
		snidMapping.put("31033305000", "2235");
		snidMapping.put("31001300001", "2236");
		snidMapping.put("31013900001", "2237");
		snidMapping.put("31001305000", "2236");
		snidMapping.put("31013902000", "2237");
		snidMapping.put("31004800000", "2085");
		snidMapping.put("31014300002", "2244");
		snidMapping.put("31135500000", "2220");
		snidMapping.put("31135600000", "2231");
		snidMapping.put("31030400000", "2065");		
		snidMapping.put("31012500000", "2044");	
		snidMapping.put("31020500000", "2114");	
		snidMapping.put("31011500000", "2008");	
		snidMapping.put("31003100000", "2077");	
		snidMapping.put("31135700000", "2197");	
		snidMapping.put("31135800000", "2221");	
		snidMapping.put("31135900000", "2195");	
		snidMapping.put("31009600000", "2100");	
		
		snidMapping.put("31082347000", "2255");
		snidMapping.put("31130700000", "2238");
		snidMapping.put("31130700002", "2243");
		snidMapping.put("31117900001", "2260");
		snidMapping.put("31095800000", "2222");
		snidMapping.put("31074800000", "2119");
		snidMapping.put("31000500000", "2076");
		snidMapping.put("31020200000", "2075");
		snidMapping.put("31027700000", "2103");
		snidMapping.put("31014300004", "2256");
		snidMapping.put("31124900000", "2257");
		
		snidMapping.put("31082348000", "2264");
		snidMapping.put("31095200000", "2265");
		snidMapping.put("31014332000", "2267");
		snidMapping.put("31014333001", "2268");
		snidMapping.put("31136100000", "2203");
		snidMapping.put("31136200000", "2271");
		snidMapping.put("31014337000", "2000");
		snidMapping.put("31084100000", "2703");
		snidMapping.put("31136300000", "2272");
		snidMapping.put("31082300000", "2136");
		snidMapping.put("31136400000", "2274");
		snidMapping.put("31019700002", "2275");
		snidMapping.put("31012304000", "2276");
		
		snidMapping.put("31006900000", "2098");
		snidMapping.put("31006900001", "2109");
		snidMapping.put("31014610000", "2107");
		snidMapping.put("31132200000", "2801");
		
		snidMapping.put("31136700000", "2277");
		snidMapping.put("31136800000", "2242");
		
	}

    public HashMap<String, String> getSnidMapping() {
        return snidMapping;
    }

    /**
     * Replaces the whole table; if it is null, every lookup returns "2001".
     */
    public void setSnidMapping(HashMap<String, String> snidMapping) {
        this.snidMapping = snidMapping;
    }
	
	/**
	 * Takes the characters after the eighth as the key, e.g. "2000004131021000000" stores snid
	 * under "31021000000"; a service ID of exactly eight characters adds nothing, and a shorter
	 * one makes substring throw.
	 */
	public void setSnidMapping(String serviceId,String snid){
		
		String channelID = serviceId.substring(8);
		if(LTSDKUtils.isEmpty(channelID))
			return;
		snidMapping.put(channelID, snid);
	}
    
	/**
	 * Trace: "2000004131021000000" splits into game "20000041" and channel "31021000000" and
	 * returns "2071". An empty service ID, a null table or an unmapped channel returns "2001".
	 */
	public String getSnidForServiceId(String serviceId){
		
		if(LTSDKUtils.isEmpty(serviceId))
			return "2001";
		if(snidMapping == null)
			return "2001";
		
		// 应用ID 20000041 + 渠道ID 31014335000 固定使用 snid 2001
		String gameID = serviceId.substring(0, 8);
		String channelID = serviceId.substring(8);
		String snid1 = snidMapping.get(channelID);
        Logs.fi("SollaFenSDKLog", "getSnidForServiceId gameID:"+gameID+"channelID:"+channelID+"snid:"+snid1);
		// For this game and channel the mapped "2184" is replaced by "2001".
		if( gameID.equals("20000041") && channelID.equals("31014335000") )
			snid1 =  "2001";
		
		if(snid1 == null)
			return "2001";
		return snid1;
	}
}
