/*
 * Handles ad requests on a Handler thread. An incoming action becomes a network request message,
 * is tracked by UUID in actionMap and messageActionMap, and is pushed to the net module. Its reply
 * comes back through ReqADMessageCallback, which re-posts it to the same handler under
 * Request_AD_Action, so processMessage sees it as a BrireLorReqAdMessage. Each value the reply
 * JSON lists in a cache_item entry becomes a download sub-action, and its URL in the body is
 * replaced by a cache path. Sub-actions are posted under Request_AD_Res_Action, and the action
 * completes only when isActionFinish reports true.
 */
package com.brirelor.android;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpStatus;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BrireLorAdReqSlot extends BrireLorSlot
{
	/**
	 * Shared by every request message this slot sends, so every reply is routed back through this
	 * slot's handler.
	 */
	private final ReqADMessageCallback callback;
	
	public BrireLorAdReqSlot(Handler handler)
	{
		super(handler);
		this.messageCode = BrireLorCode.Request_AD_Action;
		this.callback = new ReqADMessageCallback();
	}
	
	@Override
	public void processMessage(Message msg)
	{
		// Requests arrive as BrireLorAction objects and replies as BrireLorReqAdMessage objects. Any
		// other payload is ignored.
		if(msg.obj instanceof BrireLorAction)
			processRequestADAction((BrireLorAction)msg.obj);
		else
			if(msg.obj instanceof BrireLorReqAdMessage)
				processRequestADMessage((BrireLorReqAdMessage)msg.obj);
	}
	
	private void processRequestADAction(BrireLorAction action)
	{	
		// The action must be in actionMap before the request goes out, because the reply handler
		// drops replies whose action it cannot find there.
		this.actionMap.put(action.actionUUID, action);
		BrireLorReqAdMessage reqMessage = new BrireLorReqAdMessage();
		reqMessage.callback = callback;
		reqMessage.params = action.params;
		
		action.messageQueue.add(reqMessage);
		// The reply carries only the message, so this mapping is the only way back from the
		// message UUID to its action.
		messageActionMap.put(reqMessage.messageUUID, action.actionUUID);
		BrireLorNetModule.getInstance().pushBrireLorMessage(reqMessage);
	}

	private void processRequestADMessage(BrireLorReqAdMessage reqMessage)
	{
		// A reply with no mapping, such as one already handled, is ignored.
		if(!messageActionMap.containsKey(reqMessage.messageUUID))
			return;
		
		UUID actionUUID = messageActionMap.get(reqMessage.messageUUID);
		if(!actionMap.containsKey(actionUUID))
			return;
		
		BrireLorAction action = actionMap.get(actionUUID);
		messageActionMap.remove(reqMessage.messageUUID);
		action.messageQueue.remove(reqMessage);
		
		// Only 200 and 302 count as success. Any other code, for example 404 or 500, fails the
		// action before the body is read.
		int stateCode = reqMessage.result.getInt("StatusCode");
		if(stateCode != HttpStatus.SC_OK && stateCode != HttpStatus.SC_MOVED_TEMPORARILY)
		{
			processBrireLorActionError(action);
			return;
		}
		
		String responseString = null;
		LinkedList<String> cacheList = new LinkedList<String>();
		JSONObject jsonAll;
		try
		{
			responseString   = EncodingUtils.getString(reqMessage.result.getByteArray("ResponseBody"),"UTF-8");
			if(responseString == null || responseString.length() == 0)
			{
				processBrireLorActionError(action);
				return;
			}
			jsonAll = new JSONObject(responseString);
			
			// Expected shape is
			// {"data":[{"content":{title,text1,text2,icon,displayurl},"ext":{template,cache_item:[...]}}]}.
			// Any missing key throws JSONException and fails the whole action, not just that item.
			JSONArray data_list = jsonAll.getJSONArray("data");			
			for(int i = 0; i < data_list.length();i++)
			{
				Map<String,String> contentMap = new HashMap<String,String>();
				Map<String, String> extMap = new HashMap<String,String>();
			
					JSONObject data = data_list.getJSONObject(i);
					
					JSONObject content = data.getJSONObject("content");
					contentMap.put("title", content.getString("title"));
					contentMap.put("text1", content.getString("text1"));
					contentMap.put("text2", content.getString("text2"));
					contentMap.put("icon", content.getString("icon"));
					contentMap.put("displayurl", content.getString("displayurl"));
					
					JSONObject ext = data.getJSONObject("ext");
					extMap.put("template", ext.getString("template"));
					// Each entry names a field as "section.key". For example "content.icon" adds
					// that item's icon value and "ext.template" adds its template. Other sections
					// and absent keys add nothing.
					JSONArray cache_item = ext.getJSONArray("cache_item");
					for(int j = 0; j < cache_item.length(); j++)
					{
						String item = cache_item.getString(j);
						// An entry with no dot gives indexOf -1, so substring throws, and the
						// generic catch below turns that into an action error.
						String classType = item.substring(0, item.indexOf("."));
						if(classType.equals("content"))
						{
							String newItem = item.substring(item.indexOf(".")+1, item.length());
							if(contentMap.containsKey(newItem))
							{
								// cacheList gathers values from every data item in order, so one
								// URL used by two items appears twice.
								cacheList.add(contentMap.get(newItem));
							}
						}
						else if(classType.equals("ext")){
							String newItem = item.substring(item.indexOf(".")+1, item.length());
							if(extMap.containsKey(newItem))
							{
								cacheList.add(extMap.get(newItem));
							}
						}
						
					}
			}
			
		}catch (JSONException e)
		{
			e.printStackTrace();
			processBrireLorActionError(action);
			return;
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			processBrireLorActionError(action);
			return;
		}
	
		if(responseString == null || responseString.length() == 0)
		{
			processBrireLorActionError(action);
			return;
		}
		
			ArrayList<String> lpgList = new ArrayList<String>();
			// Returns the body with cached URLs rewritten, or null if any cache path could not be
			// built. That null fails the action with no sub-actions posted.
			String tempData = parserADResponseBody(responseString,action,lpgList,cacheList);
			if(tempData == null)
			{
				processBrireLorActionError(action);
				return;
			}
			
			// Sub-actions are dispatched only after the whole body has been rewritten. Each one
			// goes to the Request_AD_Res_Action slot for its download.
			Iterator<BrireLorAction> itr = action.subActionQueue.iterator();
			while(itr.hasNext())
			{
				BrireLorAction subAction = itr.next();
				Message msg = this.handler.obtainMessage(BrireLorCode.Request_AD_Res_Action);
				msg.obj = subAction;
				msg.sendToTarget();
			}
			
			BrireLorLog.e(this.getClass(),tempData);
			// pushData carries the rewritten body. LpgCache is set only when at least one HTML
			// page was found.
			action.result.putString("pushData", tempData);
			if(lpgList.size() != 0)
				action.result.putStringArrayList("LpgCache", lpgList);
			// If the action is not finished yet, it stays in actionMap and its callback is not
			// called here.
			if(action.isActionFinish()) 
			{
				actionMap.remove(action.actionUUID);
				if(action.callback != null)
					action.callback.onBrireLorActionFinish(action);
			}
			

	}

	private String parserADResponseBody(String responseBody,BrireLorAction action,ArrayList<String> lpgCache ,LinkedList<String> cacheList)
	{
	
		StringBuilder targetURL      = null;
		StringBuilder tempURL        = null;
		boolean hresult = true;
		MessageDigest md5Digest      = null;
		for(int i = 0; i < cacheList.size(); i++)
		{
			String sourceURL = cacheList.get(i);
			
			if(TextUtils.isEmpty(sourceURL))
				continue;
			
			targetURL      = new StringBuilder();
			tempURL        = new StringBuilder();
			hresult = BrireLorAdModuleHelper.generateCacheURLFromSourceURL(md5Digest,sourceURL,targetURL,tempURL);
			if(!hresult)
				return null;
			
			// The extension is the text after the last dot. A URL with no dot yields the whole
			// string (index -1 + 1 = 0), which never equals htm or html.
			String extName = sourceURL.substring(sourceURL.lastIndexOf(".")+1);
			if(extName.equals("htm") || extName.equals("html"))
				lpgCache.add(new StringBuilder("file://").append(targetURL).toString());
			
			BrireLorAction subAction = new BrireLorAction();
			subAction.params.putString("SourceURL", sourceURL);
			subAction.params.putString("TempURL", tempURL.toString());
			subAction.params.putString("TargetURL", targetURL.toString());
			subAction.callback = subActionCallback;
			subAction.parentActionUUID = action.actionUUID;
			action.subActionQueue.add(subAction);
			
			// A URL listed twice gets two sub-actions, and the second replace finds nothing left
			// to change.
			responseBody = responseBody.replace(sourceURL,targetURL);
		}
		
		return responseBody;	
	}

	/**
	 * Whatever thread the net module finishes on, the reply is handed back to this slot's handler,
	 * so replies run on the handler's thread alongside requests.
	 */
	private class ReqADMessageCallback implements IBrireLorMessageCallback
    {
		@Override
		public void onBrireLorMessageFinish(BrireLorMessage msg)
		{
			Message gMsg = handler.obtainMessage(BrireLorCode.Request_AD_Action);
			gMsg.obj = msg;
			gMsg.sendToTarget();
		}
    }
}
