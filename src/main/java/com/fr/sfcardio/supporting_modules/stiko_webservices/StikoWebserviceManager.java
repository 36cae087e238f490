/*
 * Static helpers that turn a base URL plus path pieces into a request for
 * WebserviceConsumerService, or a file URL plus local target path into a download for
 * FileDownloaderService. The caller's ResultReceiver is passed along unchanged, and the class
 * keeps no state between calls.
 */
package com.fr.sfcardio.supporting_modules.stiko_webservices;

import android.app.Activity;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.utils.network.FileDownloaderService;
import com.fr.sfcardio.supporting_modules.utils.network.WebserviceConsumerService;

public class StikoWebserviceManager
{

	static public void fetchFAQList(String serviceURL, String servicePath, String resultPath,
			Activity activity, ResultReceiver resultReceiver)
	{
		// The request path is servicePath followed directly by resultPath with no separator, so
		// one of them must carry any slash: "api/" + "faq" gives "api/faq".
		WebserviceConsumerService.startRESTAction(activity, resultReceiver, serviceURL, servicePath + resultPath);
	}

	static public void fetchFachInfoList(String serviceURL, String servicePath, String resultPath, Activity activity, ResultReceiver resultReceiver)
	{
		WebserviceConsumerService.startRESTAction(activity, resultReceiver, serviceURL, servicePath + resultPath);
	}

	static public void fetchRatgeberList(String serviceURL,
			String servicePath, Activity activity, ResultReceiver resultReceiver)
	{

		// The path is used as given, with no result path appended.
		WebserviceConsumerService.startRESTAction(activity, resultReceiver, serviceURL, servicePath);

	}

	static public void fetchRatgeberMultiTocList(String serviceURL,
			String servicePath, Activity activity, ResultReceiver resultReceiver)
	{

		WebserviceConsumerService.startRESTAction(activity, resultReceiver, serviceURL, servicePath);

	}


	//////////////////////////////////// Pdf Files///////////////////////////////////////


	static public void fetchFachInfoPdfFile(String serviceURL, Activity activity,
			ResultReceiver resultReceiver, String fileName)
	{

		// The remote URL is serviceURL + fileName, and the same fileName names the local file. The
		// activity is cast to AppCompatActivity, so passing a plain Activity throws
		// ClassCastException.
		FileDownloaderService.startAction(activity, serviceURL + fileName,
				Constants.getFachInfoPDFFilePath((AppCompatActivity) activity, fileName), resultReceiver);
	}


	static public void fetchRatgeberPdfFile(String serviceURL, Activity activity,
			ResultReceiver resultReceiver, String fileName)
	{
		// Same as the fact-info download, but the local target comes from the guidebook PDF path
		// helper.
		FileDownloaderService.startAction(activity, serviceURL + fileName,
				Constants.getRatgeberPDFFilePath((AppCompatActivity) activity, fileName),
				resultReceiver);
	}


	static public void fetchNewsCount(String serviceURL, String servicePath, Activity activity, ResultReceiver resultReceiver)
	{
		WebserviceConsumerService.startRESTAction(activity, resultReceiver, serviceURL, null);
	}

}
