/*
 * Holds a bundle's content and its signed form, and records whether a setter has replaced either
 * with a different value. Setting new content also clears the signed content, so changed content
 * drops its old signature. toString shows MD5 hashes of both texts instead of the texts
 * themselves.
 */
package com.dalmeto.xtomedo.ti_services.api.erezept;

import java.text.MessageFormat;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.lang.Nullable;

@NoArgsConstructor
@AllArgsConstructor
public class FhirBundle {

	@Getter
	@Nullable
	private String content;
	@Getter
	@Nullable
	private String signedContent;

	/**
	 * Once set to true, these flags are never cleared by this class.
	 */
	private boolean contentChanged;
	private boolean signedContentChanged;

	public FhirBundle(
			@Nullable String content,
			@Nullable String signedContent
	) {
		this.content = content;
		this.signedContent = signedContent;
	}

	public void setContent(@Nullable String content) {
		if(content == null && this.content == null) {
			return;
		}

		// Null replacing non-null content counts as a change, while equal content returns early
		// and leaves the flags and signature untouched.
		if(content == null || !content.equals(this.content)) {
			this.contentChanged = true;
		} else {
			return;
		}

		this.content = content;

		// invalidate the bundle signature
		setSignedContent(null);
	}

	public void setSignedContent(@Nullable String signedContent) {
		if(signedContent == null && this.signedContent == null) {
			return;
		}

		if(signedContent == null || !signedContent.equals(this.signedContent)) {
			this.signedContentChanged = true;
		} else {
			return;
		}

		this.signedContent = signedContent;
	}

	@Override
	public String toString() {

		return MessageFormat.format("content: {0} (MD5) signed content: {1} (MD5)",
				this.content == null ? "" : DigestUtils.md5Hex(this.content),
				this.signedContent == null ? "" : DigestUtils.md5Hex(this.signedContent));
	}

	public boolean hasContent() {
		return content != null && !content.isEmpty();
	}

	public boolean isSigned() {
		return signedContent != null && !signedContent.isEmpty();
	}

	public boolean isContentChanged() {
		return this.contentChanged;
	}

	public boolean isSignedContentChanged() {
		return this.signedContentChanged;
	}
}
