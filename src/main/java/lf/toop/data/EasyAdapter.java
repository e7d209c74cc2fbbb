package lf.toop.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import lf.toop.easy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ranslate.net.LFHttpGet;

import sys.LFFileDir;
import sys.LFImage;
import sys.LfSys;

/**
 * List adapter for posts fetched from weburl; rows are filled from dList, and images are shown
 * only from files already downloaded into tempDir.
 */
public class EasyAdapter extends BaseAdapter
{
	String baseUrl="http://posts.example/";
	ArrayList<cellData> dList=new ArrayList<cellData>();
	MediaPlayer mp=null;
	String weburl;
	Activity act;
	Context context;
	String tempDir;//临时存储目录
	ThreadAsyncTask threadDowImg;

	public EasyAdapter(Activity cx, String url)
	{
		act=cx;
		context=cx.getWindow().getContext();
		// tempDir always ends with "/", so file paths below are built by plain concatenation.
		tempDir=context.getExternalFilesDir("tmp").getPath()+"/";
		threadDowImg=new ThreadAsyncTask();
		threadDowImg.imgDone=new Runnable() {
			@Override public void run() {
				notifyDataSetChanged();//图像下载后刷新
			}
		};

		// Cached files older than three days are cleared before the directory is ensured; newer
		// ones are kept and not downloaded again.
		LFFileDir.DeleteTempFile(tempDir);
		File dir=new File(tempDir);
		if(!dir.exists()){
			dir.mkdirs();//创建一个文件夹
		}
		weburl=url;
		new Thread(){
        	@Override public void run()
        	{
        		try
				{
					//睡眠800毫秒，才开始
					Thread.sleep(800);  

					// An empty or blank reply takes the else branch below. A parse error is caught
					// at the end: no cell is shown, no download starts, and the same toast is shown.
					String strResult = LFHttpGet.WebGet(weburl);
					if(strResult.trim().length()>0){
						
						//取数据
						JSONObject jsonObject = new JSONObject(strResult);
						JSONArray posts =jsonObject.getJSONArray("posts");
						final ArrayList<cellData> cells=new ArrayList<cellData>();
						for(int i=0;i<posts.length();i++)
						{
							JSONObject jsonpost=posts.getJSONObject(i);
							JSONObject post = jsonpost.getJSONObject("post");
							String username = jsonpost.getString("username");
							String userImage = jsonpost.getString("avatar");
							String publishDate = post.getString("publishDate");//发布时间
							String editDate = post.getString("editDate");
							String postText = post.getString("postText");
							String postImage = post.getString("postImage");
							String imageHeight = post.getString("imageHeight");
							String imageWidth = post.getString("imageWidth");
							String postSound = post.getString("postSound");
							String webId = post.getString("id");
							
							cellData cell=new cellData();
							// id is the index in the posts array, which matches the position in
							// dList because cells are appended in the same order.
							cell.id=i;
							cell.webId=webId;
							cell.publishDate=publishDate;
							cell.editDate=editDate;
							cell.postText=postText;
							cell.postImage=postImage;
							cell.imageHeight=imageHeight;
							cell.imageWidth=imageWidth;
							cell.postSound=postSound;//音频地址
							cell.userImage=userImage;//用户图像
							cell.username=username;//用户名
							cells.add(cell);//添加到列表
						
							//准备下载图像
							String repUrl=postImage.trim();
							if(repUrl.length()>0){//是否有图像
								// postImage is a path relative to baseUrl.
								repUrl=baseUrl+repUrl;
								// imgUrlList and fpathList are paired by index, so each URL must
								// be added together with its path.
								threadDowImg.imgUrlList.add(repUrl);
								repUrl=repUrl.replace("/","_").replace(":","_");
								String fpath=tempDir+repUrl;
								threadDowImg.fpathList.add(fpath);//填加到下载队列
							}
							
							String userUrl=userImage.trim();
							if(userUrl.length()>0){
								userUrl=baseUrl+userUrl;//用户图像
								threadDowImg.imgUrlList.add(userUrl);
								userUrl=userUrl.replace("/","_").replace(":","_");
								String userfpath=tempDir+userUrl;
								threadDowImg.fpathList.add(userfpath);//填加到下载队列
							}
							
						}//for					
						
						((Activity)context).runOnUiThread(new Runnable() {
							@Override public void run() {
								// The cells reach dList here, on the UI thread, with the notification below.
								dList.addAll(cells);
								threadDowImg.startDowImg();//启动下载
								notifyDataSetInvalidated();
							}
						});
						
					}else{
						((Activity)context).runOnUiThread(new Runnable() {
							@Override public void run() {
								LfSys.Toast(context, "网络异常");
								Log.i("LF","网络异常");
							}
						});

					}
					
				} catch (JSONException e)
				{
					e.printStackTrace();
					LfSys.Toast(context, "网络异常");
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				} catch (Exception e)
				{
					e.printStackTrace();
				}//try
    		}//run
        }.start();//Thread
        
        
	}

	@Override
	public int getCount()
	{
		return dList.size();
		//返回的数字,它指定了BaseAdapter从一个数据适配器中调取多少的数据项来显示, 
		//也就是经常需要显示的列表项的个数, 
	}

	@Override
	public Object getItem(int position)
	{
		// Rows read dList directly; this always returns null, and getItemId always returns 0.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	//在View中显示列表的每个列表项
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		try{

		final cellData cell=dList.get(position);
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.celladapter,null);
		}

		//显示数据
		TextView txtwebid=(TextView) convertView.findViewById(R.id.txtwebid);
		ImageView imgpostImage=(ImageView) convertView.findViewById(R.id.imgpostImage);
		ImageView imgUser=(ImageView) convertView.findViewById(R.id.imgUser);
		// txtwebid holds the webId the recycled row last showed. If it matches, the row already
		// shows this post and refilling is skipped; the images below are set each time, as they
		// may have been downloaded since.
		String webid=txtwebid.getText().toString();
		if(!webid.equals(cell.webId))
		{//如果是新数据，就填充
			TextView txtpostText=(TextView) convertView.findViewById(R.id.txtpostText);
			TextView txtDate=(TextView) convertView.findViewById(R.id.txtDate);
			TextView txtUser=(TextView) convertView.findViewById(R.id.txtUser);
			TextView txtSound=(TextView) convertView.findViewById(R.id.txtSound);
			ImageView imgSound=(ImageView) convertView.findViewById(R.id.imgSound);

			txtpostText.setText(cell.postText);
			txtUser.setText(cell.username);
			txtwebid.setText(cell.webId);
			// publishDate is epoch milliseconds as text; the default "0" shows the epoch in the
			// device time zone. A non-numeric value throws, and the catch below returns the row
			// only partly filled.
			Date d=new Date(Long.parseLong(cell.publishDate));
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = sdf.format(d);
			txtDate.setText(date);
			
			if(cell.postSound.trim().length()>0){//显示声音
				imgSound.setVisibility(View.VISIBLE);
				txtSound.setText(cell.postSound.trim());
				imgSound.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						playSound(cell.postSound.trim());
						
					}
				});
			}else{
				imgSound.setVisibility(View.GONE);
			}


            ImageView but_share=(ImageView) convertView.findViewById(R.id.but_share);
            // This listener is set only when the row is filled, so it keeps the position of the
            // post the row was filled with.
            but_share.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
						try{

							// position is the one the row was filled with. It points to the right cell as long
							// as dList is not reordered.
							final cellData cell=dList.get(position);
							Log.i("LF","分享"+position);
							
							String sContent="吐槽、内涵、美女福利、夫妻、冷笑话、糗事、屌丝、恶搞";
							String sImage= "http://cdn.example/apps/booksound/Easy.png";
							// A post without its own text or image is shared with the fixed
							// content and picture above.
							if(cell.postImage.length()>0){
								sImage=baseUrl+cell.postImage;
							}
							if(cell.postText.length()>0){
								sContent=cell.postText;
							}
							
							FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
							mImageContent.setTitle("糗事笑话");
							mImageContent.setContent(sContent);
							mImageContent.setLinkUrl("http://cdn.example/apps/booksound/Easy.apk");
							mImageContent.setImageUri(Uri.parse(sImage));

							FrontiaSocialShare mSocialShare = Frontia.getSocialShare();
							mSocialShare.setContext(context);
							//设置各个平台对应的appKey
							mSocialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(),"YOUR_SINAWEIBO_APP_ID");
							mSocialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(),"YOUR_QQ_APP_ID");
							mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(),"YOUR_QQ_APP_ID");
							mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(),"糗事笑话 轻松十分钟");
							mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(),"YOUR_WEIXIN_APP_ID");

							
							FrontiaSocialShareListener shareListener = new FrontiaSocialShareListener() {
								@Override
								public void onSuccess() {
								}

								@Override
								public void onFailure(int errCode, String errMsg) {
								}

								@Override
								public void onCancel() {
								}
							};

							// 显示模式选择窗口。
							mSocialShare.show( act.getWindow().getDecorView(),
								mImageContent, FrontiaSocialShare.FrontiaTheme.LIGHT, shareListener);
						}catch(Exception ex){}
						catch(OutOfMemoryError me){}
            		}
				});
			}

			// The image is shown only if it is already cached; otherwise the view stays hidden.
			imgpostImage.setVisibility(View.GONE);
			if(cell.postImage.trim().length()>0){
				getRemoteImage(imgpostImage,baseUrl+cell.postImage.trim());
			}

			// GIF avatars are not loaded and stay hidden, as do avatars not yet cached.
			imgUser.setVisibility(View.GONE);
			if(cell.userImage.trim().length()>0){
				if(!cell.userImage.trim().toLowerCase().endsWith(".gif")){//GIF图像不显示
					getRemoteImage(imgUser,baseUrl+cell.userImage.trim());
				}
			}
			}catch(OutOfMemoryError me){}
			
		catch(Exception ex){}
		return convertView;
	}

	//由URL对应的本地缓存文件得到图像
	public void getRemoteImage(ImageView imageView, String url)
	{
		// This must build the same file name as the constructor, or cached images are never found.
		String repUrl=url.replace("/","_").replace(":","_");

		File file=new File(tempDir,repUrl);
		FileInputStream fis=null;
		try{
			// With no cached file nothing is set, so the view keeps its previous image and
			// visibility.
			if(file.exists())
			{
				//有文件情况下
				fis=new FileInputStream(file);
				long maxSize=1073741824L;
				if(fis.available()>maxSize*3.1){//文件太大不显示
					Log.i("LF",fis.available()+"B"+maxSize);//计算图片占内存的尺寸
				}else{
					Bitmap bmp=LFImage.ImgCompression(file.getPath());
					imageView.setImageBitmap(bmp);

					//设置显示
					imageView.setVisibility(View.VISIBLE);
				}
				fis.close();
			}
		}catch(Exception ex)
		{
			Log.i("LF","errAdap:"+ex.getMessage());
		}
		catch(OutOfMemoryError me){}
	}
	
	/**
	 * Returns null on a non-200 reply or any failure. Connecting and each read are bounded, at 6
	 * seconds.
	 */
	public static Bitmap getHttpBitmap(String url)
	 {
	     URL myFileURL;
	     Bitmap bitmap=null;
	
	     try
	     {
	         myFileURL = new URL(url);
	         //获得连接
	         HttpURLConnection conn = (HttpURLConnection) myFileURL.openConnection();
	         //设置超时时间为6000毫秒
	         conn.setConnectTimeout(6000);
	         conn.setReadTimeout(6000);
	         //连接设置获得数据流
	         conn.setDoInput(true);
	         //不使用缓存
	         conn.setUseCaches(false);
	         //解析得到图片
			 if(conn.getResponseCode()==HttpURLConnection.HTTP_OK)//判断是否响应OK
			 {
				 InputStream inp = conn.getInputStream();
				 if(inp!=null)
				 {
		         	bitmap = BitmapFactory.decodeStream(inp);
				 }
		         //关闭数据流
		         inp.close();
			 }
	     }
	     catch(Exception e)
	     {
	         e.printStackTrace();
	     }
	
	     return bitmap;
	 }
    
  //播放声音
    private void playSound(String urlSound){
        try {

        	//声音URI地址
        	Uri uri=Uri.parse(baseUrl+urlSound);

            // The sound URL is handed to an outside player app. If none handles audio/MP3, the
            // exception is swallowed and nothing plays.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri,"audio/MP3");
            context.startActivity(intent);
            
        }
		catch(Exception ex){}
  	}


}
