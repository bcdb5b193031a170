/*
 * Deletes stale files from the SDK's folders. Temp and Cache under the app cache dir, and Temp,
 * Cache and Pack on external storage, are checked against BrireLor_Cache_Effective_Time. The Track
 * folder under the data dir is checked against BrireLor_Track_Effective_Time. Only entries
 * directly inside each folder are examined, and all of them are judged against one timestamp taken
 * when run starts.
 */
package com.brirelor.android;

import android.os.Environment;

import java.io.File;

class BrireLorCleanCacheTask extends BrireLorTask
{
	protected BrireLorCleanCacheTask(){}
	@Override
	public void run()
	{
		// A single "now" gives every folder the same cutoff, however long the deletions take.
		long current   = System.currentTimeMillis();
		String cPath   = new StringBuilder().append(BrireLorAppInfo.packageCacheDir).append("/").append("BrireLor").append("/").append("Temp").append("/").toString();
		
		File idxFolder = new File(cPath);
		cleanCacheFile(idxFolder,current);

		cPath          = new StringBuilder().append(BrireLorAppInfo.packageCacheDir).append("/").append("BrireLor").append("/").append("Cache").append("/").toString();
		idxFolder      = new File(cPath);
		cleanCacheFile(idxFolder,current);

		cPath          = new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/").append("BrireLor").append("/").append("Temp").append("/").toString();
		idxFolder      = new File(cPath);
		cleanCacheFile(idxFolder,current);

		cPath          = new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/").append("BrireLor").append("/").append("Cache").append("/").toString();
		idxFolder      = new File(cPath);
		cleanCacheFile(idxFolder,current);

		cPath          = new StringBuilder().append(BrireLorAppInfo.packageDataDir).append("/").append("Track").append("/").toString();

		idxFolder	   = new File(cPath);
		cleanCacheTrackFile(idxFolder,current);
	
		
		cPath          = new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/").append("BrireLor").append("/").append("Pack").append("/").toString();
		idxFolder      = new File(cPath);
		cleanCacheFile(idxFolder,current);

	}
	private void cleanCacheTrackFile(File folder,long cTime)
	{
		// A missing folder, or a listFiles failure that returns null, skips that folder quietly.
		if(!folder.exists())
			return;
		long fCreateTime = 0;
		File[] fileList = folder.listFiles();
		if(fileList == null)
			return;
		
		for(int i = 0; i < fileList.length; i++)
		{
			File aFile = fileList[i];
			// Age is measured from lastModified, not creation. A file whose time cannot be read
			// reports 0 and is therefore always treated as expired.
			fCreateTime = aFile.lastModified();
			//文件缓存3天
			if((fCreateTime + BrireLorEnviroment.BrireLor_Track_Effective_Time) < cTime)
				aFile.delete();
		}
	}
	
	/**
	 * Same check as cleanCacheTrackFile but with the longer cache lifetime. A subfolder is only
	 * removed if it is already empty, since File.delete does not remove a directory that has
	 * contents.
	 */
	private void cleanCacheFile(File folder,long cTime)
	{
		if(!folder.exists())
			return;
		long fCreateTime = 0;
		File[] fileList = folder.listFiles();
		if(fileList == null)
			return;
		for(int i = 0; i < fileList.length; i++)
		{
			File aFile = fileList[i];
			
			fCreateTime = aFile.lastModified();
			//文件缓存7天
			if((fCreateTime + BrireLorEnviroment.BrireLor_Cache_Effective_Time) < cTime)
				aFile.delete();
		}
		
	}
}
