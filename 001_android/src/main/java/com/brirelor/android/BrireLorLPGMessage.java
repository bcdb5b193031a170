package com.brirelor.android;

class BrireLorLPGMessage extends BrireLorResMessage {
	
	public String lpgPath;

}
