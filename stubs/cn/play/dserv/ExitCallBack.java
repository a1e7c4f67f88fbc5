/* Stand-in for China Telecom's exit tool: its dialog callback. */
package cn.play.dserv;

public interface ExitCallBack {

	void exit();

	void cancel();
}
